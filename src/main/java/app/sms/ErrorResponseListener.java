package app.sms;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ErrorResponseListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {
        // networkResponse is null when no reply arrived, such as on a timeout or no connection.
        NetworkResponse response = error.networkResponse;
        if (response != null) {
            byte[] data = response.data;
            if (data != null) {
                new String(data);
            }
        }
    }
}
