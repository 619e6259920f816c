/*
 * Volley error callback for the SMS request: it reports the failure through
 * AppUtils.ErrorResponse, then logs the server's reply body, when one came back, under the tag
 * AliyunSendSms.
 */
package app.sms;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welrorel.apps.wmcamera.MyApplication;

import app.image.AppUtils;

public final class SendSmsErrorListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {
        // Logs the failure and tells the user that no code was sent.
        AppUtils.ErrorResponse(MyApplication.getAppContext(), error);
        // networkResponse is null when no reply arrived, such as on a timeout or no connection.
        NetworkResponse response = error.networkResponse;
        if (response != null) {
            byte[] data = response.data;
            if (data != null) {
                // new String(data) decodes the body with the platform's default charset.
                Log.e("AliyunSendSms", new String(data));
            }
        }
    }
}
