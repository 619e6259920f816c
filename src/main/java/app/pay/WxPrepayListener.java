/*
 * Handles the server's reply to the WeChat QR order request. Status "200" with a data field that
 * parses as a JSON object makes the QR pay panel visible. Any other status raises an alert and is
 * logged. Missing keys or bad JSON are caught and only logged, which leaves the panel hidden.
 */
package app.pay;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;

import com.android.volley.Response;
import com.welrorel.apps.wmcamera.pay.PayActivity;

import org.json.JSONObject;

import app.image.AppUtils;

public final class WxPrepayListener implements Response.Listener<String> {

    public final PayActivity activity;

    public WxPrepayListener(PayActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onResponse(String response) {
        try {
            JSONObject responseJson = new JSONObject(response);
            // getString coerces a numeric status, so 200 sent as a number still equals "200".
            String status = responseJson.getString("status");
            if (status.equals("200")) {
                String data = responseJson.getString("data");
                // fails with an exception if data is not a JSON object
                JSONObject dataJson = new JSONObject(data);
                // The order exists: the QR pay panel shows, with its cancel and done buttons.
                activity.wxQrPayLayout.setVisibility(View.VISIBLE);
            } else {
                // The alert and the log carry the same text, so the status the server returned is
                // visible both to the user and in the log.
                AppUtils.AlertUI(activity, "prepay_id获取错误，status=" + status);
                Log.e(activity.logTag, "prepay_id获取错误，status=" + status);
            }
        } catch (Exception e) {
            Log.e(activity.logTag, e.getMessage());
        }
    }
}
