/*
 * Click listener that holds its LoginActivity and forwards each click, with the clicked view, to
 * the activity's onClickUserAgreement handler.
 */
package app.listeners;

import android.view.View;

import com.welrorel.apps.wmcamera.LoginActivity;

public final class LoginAgreementClickListener implements View.OnClickListener {

    public final LoginActivity activity;

    public LoginAgreementClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onClickUserAgreement(v);
    }
}
