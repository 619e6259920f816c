/*
 * Handles errors for DeviceDao.saveDeviceInfo; it keeps the request's context rather than a DAO
 * and passes that context with the error to AppUtils.ErrorResponse.
 */
package app.network;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.image.AppUtils;

public final class SaveDeviceErrorListener implements Response.ErrorListener {
    public final Context context;

    public SaveDeviceErrorListener(Context context) {
        this.context = context;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AppUtils.ErrorResponse(context, error);
    }
}
