/*
 * Handles errors for UserDao.saveUserInfo; it holds the calling context rather than the DAO and
 * passes it with the error to AppUtils.ErrorResponse.
 */
package app.network;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.image.AppUtils;

public final class SaveUserInfoErrorListener implements Response.ErrorListener {
    public final Context context;

    public SaveUserInfoErrorListener(Context context) {
        this.context = context;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AppUtils.ErrorResponse(context, error);
    }
}
