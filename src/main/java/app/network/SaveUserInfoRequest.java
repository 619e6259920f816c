/*
 * Builds the POST request for UserDao.saveUserInfo and sends four user fields as a form body; its
 * reply is forwarded to the DAO callback and its error goes to AppUtils.ErrorResponse.
 */
package app.network;

import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public final class SaveUserInfoRequest extends StringRequest {
    public final String userId;
    public final String unionid;
    public final String nickname;
    public final String mobileNumber;

    public SaveUserInfoRequest(String url, SaveUserInfoResponseListener responseListener, SaveUserInfoErrorListener errorListener, String userId, String unionid, String nickname, String mobileNumber) {
        super(Method.POST, url, responseListener, errorListener);
        this.userId = userId;
        this.unionid = unionid;
        this.nickname = nickname;
        this.mobileNumber = mobileNumber;
    }

    @Override
    public final Map<String, String> getParams() {
        // Keys are snake_case except unionid, which keeps its own name; the map is rebuilt on
        // every call, so the body always reflects the final field values.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("unionid", unionid);
        params.put("nickname", nickname);
        params.put("mobile_number", mobileNumber);
        return params;
    }
}
