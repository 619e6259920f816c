/*
 * Receives payment and authorization outcomes as messages and reports them in the activity.
 * Message 1 carries the Alipay pay result map posted by AlipayPrepayListener; message 2 carries an
 * auth result map; other codes are ignored. In both cases a result status of "9000" is what counts
 * as success.
 */
package app.pay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.welrorel.apps.wmcamera.R;
import com.welrorel.apps.wmcamera.pay.PayActivity;

import java.util.Map;

import app.alipay.AuthResult;
import app.alipay.PayResult;
import app.image.AppUtils;

public final class PayResultHandler extends Handler {
    public final PayActivity activity;

    /**
     * The no-argument Handler constructor binds to the looper of the thread that builds this
     * object, so handleMessage runs on that thread.
     */
    public PayResultHandler(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // 支付宝APP支付返回，支付状态处理
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    Log.d(activity.logTag, activity.getString(R.string.pay_success) + payResult);
                    AppUtils.Alert(activity, activity.getString(R.string.pay_success));
                } else {
                    Log.d(activity.logTag, activity.getString(R.string.pay_failed) + payResult);
                }
                break;

            case 2:
                // 支付宝APP授权返回，支付状态处理
                @SuppressWarnings("unchecked")
                AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                String resultStr = authResult.getResultStatus();
                // 判断resultStatus 为“9000”且result_code
                // 为“200”则代表授权成功
                if (TextUtils.equals(resultStr, "9000")
                        && TextUtils.equals(authResult.getResultCode(), "200")) {
                    AppUtils.Alert(
                            activity,
                            activity.getString(R.string.auth_success)
                                    + authResult);
                } else {
                    // 其他状态值则为授权失败
                    AppUtils.Alert(
                            activity,
                            activity.getString(R.string.auth_failed) + authResult);
                }
                break;

            default:
                break;
        }
    }
}
