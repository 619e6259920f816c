/*
 * Reads a JSON reply. Only when "success" is true, it turns data.create_time into epoch
 * milliseconds and stores the value as install_time in the activity's preferences. Volley errors
 * go to AppUtils.ErrorResponse.
 */
package app.listeners;

import com.android.volley.VolleyError;
import app.image.AppUtils;
import app.callback.ResponseListener;
import com.welrorel.apps.wmcamera.MainActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class InstallTimeListener implements ResponseListener {
    public final MainActivity activity;

    public InstallTimeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AppUtils.ErrorResponse(this.activity, error);
    }

    @Override
    public void onResponse(Object response) throws ParseException, JSONException {
        JSONObject root = new JSONObject(String.valueOf(response));
        if (root.getBoolean("success")) {
            String createTime = root.getJSONObject("data").getString("create_time");
            // XXX accepts a zone offset such as +08:00 or a literal Z. A timestamp without the
            // .SSS milliseconds fails to parse and throws the ParseException that onResponse
            // declares.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.getDefault());
            Date date = sdf.parse(createTime);
            long timestamp = date.getTime();
            this.activity.prefsEditor.putLong("install_time", timestamp).apply();
        }
    }
}
