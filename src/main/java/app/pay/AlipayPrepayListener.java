/*
 * Parses the server's prepay reply. On status "200" it passes the "code" order string to the
 * Alipay PayTask and posts the result map to the activity's payStateListener as message 1, which
 * PayResultHandler reads. Any other status shows an alert and is logged.
 */
package app.pay;

import android.annotation.SuppressLint;
import android.os.Message;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.android.volley.Response;
import com.welrorel.apps.wmcamera.pay.PayActivity;

import java.util.Map;

import org.json.JSONObject;

import app.image.AppUtils;

public final class AlipayPrepayListener implements Response.Listener<String> {

    public final PayActivity activity;

    public AlipayPrepayListener(PayActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onResponse(String response) {
        PayActivity activity = this.activity;
        try {
            JSONObject responseJson = new JSONObject(response);
            String status = responseJson.getString("status");
            // getString coerces a numeric status, so 200 sent as a number still equals "200".
            if (status.equals("200")) {
                String data = responseJson.getString("data");
                String order_string = responseJson.getString("code");
                JSONObject dataJson = new JSONObject(data);

                PayTask alipay = new PayTask(activity);
                // payV2 returns the SDK's result map once the Alipay flow ends; that map is what
                // case 1 of PayResultHandler casts msg.obj to.
                Map<String, String> result = alipay.payV2(order_string, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                activity.payStateListener.sendMessage(msg);

            } else {
                AppUtils.AlertUI(activity, "prepay_id获取错误，status=" + status);
                Log.e(activity.logTag, "prepay_id获取错误，status=" + status);
            }
        } catch (Exception e) {
            // Missing keys or bad JSON land here and are only logged; the user sees nothing.
            Log.e(activity.logTag, e.getMessage());
        }
    }
}
