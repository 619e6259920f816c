/*
 * Click listener that holds its LoginActivity and forwards each click, with the clicked view, to
 * the activity's onClickUserPrivacy handler.
 */
package app.listeners;

import android.view.View;

import com.welrorel.apps.wmcamera.LoginActivity;

public final class LoginPrivacyClickListener implements View.OnClickListener {

    public final LoginActivity activity;

    public LoginPrivacyClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onClickUserPrivacy(v);
    }
}
