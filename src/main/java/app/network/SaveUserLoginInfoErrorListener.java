/*
 * Handles errors for UserDao.saveUserLoginInfo; it keeps the calling context, not the DAO, and
 * hands it with the Volley error to AppUtils.ErrorResponse.
 */
package app.network;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.image.AppUtils;

public final class SaveUserLoginInfoErrorListener implements Response.ErrorListener {
    public final Context context;

    public SaveUserLoginInfoErrorListener(Context context) {
        this.context = context;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AppUtils.ErrorResponse(context, error);
    }
}
