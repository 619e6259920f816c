package app.network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.welrorel.apps.wmcamera.R;

import app.image.VolleyQueue;
import app.callback.ResponseListener;

/*
 * 设备数据访问对象。
 */
public final class DeviceDao {
    /**
     * getDeviceInfo needs this set; after the no-argument constructor it stays null and the
     * device-info listeners dereference it.
     */
    public ResponseListener callback;
    /**
     * Log tag used by SaveDeviceResponseListener for every reply code.
     */
    public final String tag = "DeviceDao";

    /*
     * 构造函数。
     */
    public DeviceDao(){

    }

    /*
     * 构造函数。
     */
    public DeviceDao(ResponseListener callback){
        // saveDeviceInfo never reads callback, so either constructor works for it. Each request
        // method uses the app's one RequestQueue and appends the endpoint to server_url with no
        // separator.
        this.callback = callback;
    }
    /**
     * 获取设备信息 HTTP POST 方法
     *
     * @param context 上下文。
     * @param deviceId 设备 ID。
     */
    public void getDeviceInfo(Context context, String deviceId) {
        // 取得应用共用的RequestQueue对象
        RequestQueue queue = VolleyQueue.getInstance(context).requestQueue;

        // 构造URL
        String url = context.getString(R.string.server_url) + context.getString(R.string.get_device_info);

        // 创建一个StringRequest对象
        final DeviceInfoRequest stringRequest = new DeviceInfoRequest(url,
                new DeviceInfoResponseListener(this),
                new DeviceInfoErrorListener(this), deviceId);

        // 将请求添加到队列中
        queue.add(stringRequest);
    }

    /**
     * 保存设备信息 HTTP POST 方法。
     *
     * @param context 上下文。
     * @param deviceId 设备 ID。
     */
    public void saveDeviceInfo(Context context, String deviceId, String mobileNumber, String unionid) {
        // 取得应用共用的RequestQueue对象
        RequestQueue queue = VolleyQueue.getInstance(context).requestQueue;

        // 构造URL
        String url = context.getString(R.string.server_url) + context.getString(R.string.save_or_update_device);

        // 创建一个StringRequest对象
        SaveDeviceRequest stringRequest = new SaveDeviceRequest(url,
                new SaveDeviceResponseListener(this),
                new SaveDeviceErrorListener(context), deviceId, mobileNumber, unionid);

        // 将请求添加到队列中
        queue.add(stringRequest);
    }
}
