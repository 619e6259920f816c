/*
 * Builds the POST request for DeviceDao.saveDeviceInfo, carrying the device id, mobile number and
 * unionid as form fields; success and failure go to the save-device listeners.
 */
package app.network;

import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public final class SaveDeviceRequest extends StringRequest {
    public final String deviceId;
    public final String mobileNumber;
    public final String unionid;

    public SaveDeviceRequest(String url, SaveDeviceResponseListener responseListener, SaveDeviceErrorListener errorListener, String deviceId, String mobileNumber, String unionid) {
        super(Method.POST, url, responseListener, errorListener);
        this.deviceId = deviceId;
        this.mobileNumber = mobileNumber;
        this.unionid = unionid;
    }

    @Override
    public final Map<String, String> getParams() {
        // Volley form-encodes these three entries into the body, each under the key shown, so the
        // mobileNumber field is sent as mobile_number.
        Map<String, String> params = new HashMap<>();
        params.put("device_id", deviceId);
        params.put("mobile_number", mobileNumber);
        params.put("unionid", unionid);
        return params;
    }
}
