/*
 * Builds the POST request for UserDao.getUserInfo, which looks a user up by unionid and mobile
 * number sent as form fields.
 */
package app.network;

import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public final class UserInfoRequest extends StringRequest {
    public final String unionid;
    public final String mobileNumber;

    public UserInfoRequest(String url, UserInfoResponseListener responseListener, UserInfoErrorListener errorListener, String unionid, String mobileNumber) {
        super(Method.POST, url, responseListener, errorListener);
        this.unionid = unionid;
        this.mobileNumber = mobileNumber;
    }

    @Override
    public final Map<String, String> getParams() {
        // Only these two keys are sent, and the reply text goes unparsed to
        // UserInfoResponseListener.
        Map<String, String> params = new HashMap<>();
        params.put("unionid", unionid);
        params.put("mobile_number", mobileNumber);
        return params;
    }
}
