/*
 * Forwards the save-user-info reply text unchanged to the UserDao's callback, so that callback
 * must be set.
 */
package app.network;

import android.annotation.SuppressLint;

import com.android.volley.Response;

import java.text.ParseException;

import org.json.JSONException;

public final class SaveUserInfoResponseListener implements Response.Listener<String> {

    public final UserDao userDao;

    public SaveUserInfoResponseListener(UserDao userDao) {
        this.userDao = userDao;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onResponse(String response) {
        try {
            userDao.callback.onResponse(response);
        } catch (JSONException | ParseException jsonException) {
            // Checked JSON or parse errors from the callback are rethrown unchecked because a
            // Volley listener cannot declare them.
            throw new RuntimeException(jsonException);
        }
    }

}
