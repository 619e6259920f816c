/*
 * Hands the raw reply text of a device-info request, unchanged, to the DeviceDao's callback.
 */
package app.network;

import android.annotation.SuppressLint;

import com.android.volley.Response;

import java.text.ParseException;

import org.json.JSONException;

public final class DeviceInfoResponseListener implements Response.Listener<String> {

    public final DeviceDao deviceDao;

    public DeviceInfoResponseListener(DeviceDao deviceDao) {
        this.deviceDao = deviceDao;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onResponse(String response) {
        try {
            deviceDao.callback.onResponse(response);
        } catch (JSONException | ParseException jsonException) {
            // The callback may throw checked JSON or parse errors, but a Volley listener cannot,
            // so they are rethrown unchecked with the original kept as cause.
            throw new RuntimeException(jsonException);
        }
    }

}
