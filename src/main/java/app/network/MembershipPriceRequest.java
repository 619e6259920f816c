/*
 * Builds a string request for membership prices; the caller picks the method, and MembershipDao
 * uses POST.
 */
package app.network;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public final class MembershipPriceRequest extends StringRequest {

    public MembershipPriceRequest(int method, String url, Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        super(method, url, responseListener, errorListener);
    }

    @Override
    public final Map<String, String> getParams() {
        // No form fields are added, so the request body stays empty.
        Map<String, String> params = new HashMap<>();
        return params;
    }
}
