/*
 * Routes a failed device-info request to the owning DeviceDao's callback, so the DAO must be built
 * with the callback constructor before the request can fail.
 */
package app.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class DeviceInfoErrorListener implements Response.ErrorListener {
    public final DeviceDao deviceDao;

    public DeviceInfoErrorListener(DeviceDao deviceDao) {
        this.deviceDao = deviceDao;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        deviceDao.callback.onErrorResponse(error);
    }
}
