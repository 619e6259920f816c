/*
 * Forwards the user-info reply text to the UserDao's callback, which parses it, as
 * MembershipExpiryChecker does.
 */
package app.network;

import android.annotation.SuppressLint;

import com.android.volley.Response;

import java.text.ParseException;

import org.json.JSONException;

public final class UserInfoResponseListener implements Response.Listener<String> {

    public final UserDao userDao;

    public UserInfoResponseListener(UserDao userDao) {
        this.userDao = userDao;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onResponse(String response) {
        try {
            userDao.callback.onResponse(response);
        } catch (JSONException | ParseException jsonException) {
            // Checked JSON or parse errors from the callback are rethrown unchecked, as a Volley
            // listener cannot declare them.
            throw new RuntimeException(jsonException);
        }
    }

}
