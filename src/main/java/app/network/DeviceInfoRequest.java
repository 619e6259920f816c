/*
 * Sends a POST request with one form field, device_id, for DeviceDao.getDeviceInfo, and passes its
 * outcome to the two device-info listeners.
 */
package app.network;

import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public final class DeviceInfoRequest extends StringRequest {
    public final String deviceId;

    public DeviceInfoRequest(String url, DeviceInfoResponseListener responseListener, DeviceInfoErrorListener errorListener, String deviceId) {
        super(Method.POST, url, responseListener, errorListener);
        this.deviceId = deviceId;
    }

    @Override
    public final Map<String, String> getParams() {
        // Volley form-encodes this fresh map into the POST body each time the body is built.
        Map<String, String> params = new HashMap<>();
        params.put("device_id", deviceId);
        return params;
    }
}
