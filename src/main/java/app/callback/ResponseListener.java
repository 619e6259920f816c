/*
 * Generic callback for server replies; onResponse may throw JSONException or ParseException while
 * parsing, so callers must catch both.
 */
package app.callback;

import com.android.volley.VolleyError;

import org.json.JSONException;

import java.text.ParseException;

/**
 * Gets the reply of a server call: its body, or the Volley error when the call failed.
 */
public interface ResponseListener<T> {

    void onResponse(T response) throws JSONException, ParseException;

    void onErrorResponse(VolleyError error);
}
