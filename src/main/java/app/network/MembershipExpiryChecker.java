/*
 * Serves as UserDao.isMembership's callback for the user-info reply. It reads the JSON body and,
 * on success, compares the stored expiration time with the current time. Error replies are passed
 * with the context to AppUtils.ErrorResponse.
 */
package app.network;

import android.content.Context;
import android.util.Log;

import com.android.volley.VolleyError;

import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

import org.json.JSONException;
import org.json.JSONObject;

import app.callback.ResponseListener;
import app.image.AppUtils;

/**
 * 用于检测用户是否具有会员权限的回调。
 */
public final class MembershipExpiryChecker implements ResponseListener<String> {
    public final Context context;

    public MembershipExpiryChecker(Context context) {
        this.context = context;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // getBoolean, getJSONObject and getString throw JSONException when a key is missing or
            // has the wrong type, and that exception lands in the catch below.
            boolean success = jsonObject.getBoolean("success");
            if (success) {
                JSONObject dataObject = jsonObject.getJSONObject("data");
                String expirationDate = dataObject.getString("expiration_date");
                // The pattern needs milliseconds and a zone offset such as Z; text in another
                // shape makes parse throw DateTimeParseException, which this catch does not
                // handle.
                OffsetDateTime expirationDateTime = OffsetDateTime.parse(expirationDate, DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSX"));
                // Takes the current instant in UTC and adds eight hours, so the test below
                // compares the expiration instant with a moment eight hours ahead of now: at 12:00
                // UTC it uses 20:00 UTC.
                OffsetDateTime currentDateTime =
                        OffsetDateTime.now(ZoneOffset.ofHours(0))
                                .withOffsetSameInstant(ZoneOffset.UTC)
                                .plusHours(8);
                if (currentDateTime.isAfter(expirationDateTime)) {
                    // 会员已过期。此处抛出 NullPointerException。
                    throw null;
                } else{
                    // 此处抛出 NullPointerException。
                    throw null;
                }

            } else {
                // A reply with success false must still carry a message string.
                String message = jsonObject.getString("message");
                Log.e("UsersDao", "请求失败: " + message);
            }
        } catch (JSONException e) {
            Log.e("UsersDao", e.getMessage());
            e.printStackTrace();
            // 此处抛出 NullPointerException。
            throw null;
        }
        // 此处抛出 NullPointerException。
        throw null;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AppUtils.ErrorResponse(context, error);
        // 此处抛出 NullPointerException。
        throw null;
    }
}
