/*
 * Posts an SMS verification-code request to a backend endpoint. The four arguments become fields
 * of a JSON object, and the URL is the server host resource joined with the send-path resource.
 * The request goes onto the shared Volley queue, and replies arrive asynchronously through the two
 * listener objects, so the method returns before any response.
 */
package app.sms;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import app.image.StringUtils;
import app.image.VolleyQueue;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.welrorel.apps.wmcamera.MyApplication;
import com.welrorel.apps.wmcamera.R;

import org.json.JSONException;
import org.json.JSONObject;

public final class SmsSender {

    public static void sendSms(String mobileNumber, String signName, String templateCode, String verifyCode) {
        Context context = MyApplication.getAppContext();
        Resources res = context.getResources();

        JSONObject smsReqObj = new JSONObject();
        // If any put fails, the error is logged and the method returns without building or sending
        // a request.
        try {
            smsReqObj.put("mobile_number", mobileNumber);
            smsReqObj.put("sign_name", signName);
            smsReqObj.put("template_code", templateCode);
            smsReqObj.put("verify_code", verifyCode);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("AliyunSendSms", e.getMessage().toString());
            return;
        }

        String serverHost = res.getString(R.string.server_url);
        String aliSendSms = res.getString(R.string.ali_send_sms);

        JsonObjectRequest jsonRequest = new SmsJsonRequest(
                Request.Method.POST,
                StringUtils.concat(serverHost, aliSendSms),
                smsReqObj,
                new SendSmsResponseListener(),
                new SendSmsErrorListener());
        // Adding to the queue is what starts the network call; without it the request is never
        // sent.
        VolleyQueue.getInstance(context).addToRequestQueue(jsonRequest);
    }

}
