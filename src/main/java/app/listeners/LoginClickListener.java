/*
 * Login button handler: it reads the agreement checkbox from LoginActivity, shows an alert and
 * stops when the box is unchecked, and otherwise hands a PayloadTaskRunnable built with this
 * listener to the shared AppUtils executor.
 */
package app.listeners;

import android.view.View;
import android.widget.CheckBox;

import com.welrorel.apps.wmcamera.LoginActivity;
import com.welrorel.apps.wmcamera.R;

import app.image.AppUtils;

public final class LoginClickListener implements View.OnClickListener {

    public final LoginActivity activity;

    public LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 检查用户是否同意了《用户协议》和《隐私政策》
        CheckBox agreementCheckBox = activity.findViewById(R.id.cbAgreement);
        if (!agreementCheckBox.isChecked()) {
            AppUtils.Alert(activity, "请阅读并勾选《用户协议》《隐私政策》");
            return;
        }
        // The checkbox test runs first, so no login task is queued until the box is ticked.
        AppUtils.executor.execute(new PayloadTaskRunnable(0, this));//启动线程
    }
}
