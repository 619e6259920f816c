/*
 * Parses the save-device reply here instead of forwarding it, and logs the server's info text
 * under the DAO's tag.
 */
package app.network;

import android.annotation.SuppressLint;
import android.util.Log;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

public final class SaveDeviceResponseListener implements Response.Listener<String> {

    public final DeviceDao deviceDao;

    public SaveDeviceResponseListener(DeviceDao deviceDao) {
        this.deviceDao = deviceDao;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onResponse(String response) {
        try {
            JSONObject data = new JSONObject(response);
            // Both code and info must be present, or getString throws JSONException and the catch
            // below rethrows it unchecked.
            String code = data.getString("code");
            String info = data.getString("info");
            // The codes success and exist are logged at info level, failed and exception at error
            // level; any other code is dropped without a log.
            if (code.equals("success")) {
                Log.i(deviceDao.tag, info);
            } else if (code.equals("exist")) {
                Log.i(deviceDao.tag, info);
            } else if (code.equals("failed")) {
                Log.e(deviceDao.tag, info);
            } else if (code.equals("exception")) {
                Log.e(deviceDao.tag, info);
            }
        } catch (JSONException jsonException) {
            throw new RuntimeException(jsonException);
        }
    }
}
