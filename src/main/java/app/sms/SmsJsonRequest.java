/*
 * Builds a Volley JSON object request that labels its body as UTF-8 JSON and passes every
 * constructor argument unchanged to the base request.
 */
package app.sms;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

public final class SmsJsonRequest extends JsonObjectRequest {

    public SmsJsonRequest(
            int method,
            String url,
            JSONObject jsonRequest,
            Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
    }

    @Override
    public String getBodyContentType() {
        // Volley sends this string as the Content-Type header for the serialized JSON body.
        return "application/json; charset=utf-8";
    }
}
