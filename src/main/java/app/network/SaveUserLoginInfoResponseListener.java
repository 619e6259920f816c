/*
 * Passes the save-login reply text on, untouched, to the UserDao's callback; no parsing happens
 * here.
 */
package app.network;

import android.annotation.SuppressLint;

import com.android.volley.Response;

import java.text.ParseException;

import org.json.JSONException;

public final class SaveUserLoginInfoResponseListener implements Response.Listener<String> {

    public final UserDao userDao;

    public SaveUserLoginInfoResponseListener(UserDao userDao) {
        this.userDao = userDao;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onResponse(String response) {
        try {
            userDao.callback.onResponse(response);
        } catch (JSONException | ParseException jsonException) {
            // Wraps checked JSON or parse errors from the callback in a RuntimeException, since a
            // Volley listener cannot throw them.
            throw new RuntimeException(jsonException);
        }
    }

}
