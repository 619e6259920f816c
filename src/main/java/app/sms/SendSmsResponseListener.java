/*
 * Volley success callback paired with SendSmsErrorListener, so only failures lead to any visible
 * effect.
 */
package app.sms;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Successful replies are accepted and their body is never read.
 */
public final class SendSmsResponseListener implements Response.Listener<JSONObject> {
    @Override
    public void onResponse(JSONObject response) {
    }
}
