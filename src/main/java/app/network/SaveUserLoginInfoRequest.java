/*
 * Builds the POST request for UserDao.saveUserLoginInfo; it sends the same four form fields as
 * SaveUserInfoRequest, and only the URL and listeners differ.
 */
package app.network;

import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public final class SaveUserLoginInfoRequest extends StringRequest {
    public final String userId;
    public final String unionid;
    public final String nickname;
    public final String mobileNumber;

    public SaveUserLoginInfoRequest(String url, SaveUserLoginInfoResponseListener responseListener, SaveUserLoginInfoErrorListener errorListener, String userId, String unionid, String nickname, String mobileNumber) {
        super(Method.POST, url, responseListener, errorListener);
        this.userId = userId;
        this.unionid = unionid;
        this.nickname = nickname;
        this.mobileNumber = mobileNumber;
    }

    @Override
    public final Map<String, String> getParams() {
        // The login time that UserDao.saveUserLoginInfo receives never reaches this request, so
        // the body holds just these four entries.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("unionid", unionid);
        params.put("nickname", nickname);
        params.put("mobile_number", mobileNumber);
        return params;
    }
}
