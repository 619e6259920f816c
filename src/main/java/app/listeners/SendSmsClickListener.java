/*
 * Click listener for sending the verification code. It reads the phone number from LoginActivity,
 * rejects any length other than 11, then disables the send button and queues a
 * PayloadExtraTaskRunnable carrying the number.
 */
package app.listeners;

import android.view.View;

import com.welrorel.apps.wmcamera.LoginActivity;

import app.image.AppUtils;

public final class SendSmsClickListener implements View.OnClickListener {

    public final LoginActivity activity;

    public SendSmsClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String phoneNumber = activity.mobileNumberEditText.getText().toString();
        // 校验手机号码
        if (phoneNumber.length() != 11) {
            // A 10-character entry, for example, shows this alert and returns before the button is
            // touched.
            AppUtils.Alert(activity, "手机号长度错误，请检查！");
            return;
        }
        // Disabling the button before queueing stops further taps from queuing a second send;
        // nothing in this listener enables it again.
        activity.sendVerifyCodeButton.setEnabled(false);
        AppUtils.executor.execute(new PayloadExtraTaskRunnable(0, this,
                phoneNumber));//启动线程
    }
}
