/*
 * Packs several unrelated jobs into one Runnable, picked by taskType, with one untyped argument.
 * Cases 0 to 2 log in after a code check, refresh the camera location and log a frame count. Case
 * 6 fetches the server time, and every other value uploads the current template.
 */
package app.listeners;

import android.app.Activity;
import android.content.SharedPreferences;

import com.welrorel.apps.wmcamera.LoginActivity;
import com.welrorel.apps.wmcamera.MainActivity;
import com.welrorel.apps.wmcamera.cam.CameraSurfaceView;
import com.welrorel.apps.wmcamera.layout.ModelListAdapter;

import java.io.File;

import app.callback.ServerTimeClient;
import app.gl.watermark.WatermarkRenderer;
import app.image.AppUtils;
import app.image.TemplateUploader;
import app.network.UserDao;
import app.watermark.WatermarkRender;

/**
 * Runs one of several small jobs, chosen by taskType. The type of payload depends on taskType and
 * is cast without checks, so the caller must pair them correctly.
 */
public final  class PayloadTaskRunnable implements Runnable {

    public final int taskType;
    public final Object payload;


    public PayloadTaskRunnable( int taskType, Object payload) {

        this.taskType = taskType;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0:
                LoginClickListener loginClickListener = (LoginClickListener) payload;
                LoginActivity loginActivity = loginClickListener.activity;
                String code = loginActivity.verifyCode;
                // When verifyCode is null, equals returns false and nothing happens; a wrong code
                // also falls through without any feedback.
                if (loginActivity.verifyCodeEditText.getText().toString().equals(code)) {
                    // 验证码，可以保存用户信息
                    String mobileNumber = loginActivity.mobileNumberEditText.getText().toString();
                    UserDao userDao = new UserDao(new LoginResponseListener(loginActivity, mobileNumber));
                    SharedPreferences sharedPrefs = loginActivity.preferences;
                    // A stored device id is used first; a new one is made only when the stored
                    // value is empty or missing.
                    String deviceId = sharedPrefs.getString("device_id", "");
                    if (deviceId.isEmpty()) {
                        deviceId = AppUtils.getDeviceId(loginActivity.getApplicationContext());
                    }
                    String appSignature = "";
                    String mobile = "";
                    // A fresh user id is made on every successful code check and kept on the
                    // activity before it is saved.
                    loginActivity.userId = AppUtils.generateUserId();
                    String userId = loginActivity.userId;
                    userDao.saveUserLoginInfo(loginActivity, userId, mobile, deviceId, appSignature, mobileNumber);
                }
                break;

            case 1:
                CameraConfiguredListener configuredListener = (CameraConfiguredListener) payload;
                try {
                    MainActivity mainActivity = configuredListener.activity;
                    CameraSurfaceView cameraSurfaceView = mainActivity.cameraSurface;
                    if (cameraSurfaceView != null) {
                        cameraSurfaceView.refreshLocation();
                    } else {
                        AppUtils.showToast(mainActivity, "正在初始化！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                WatermarkRenderer renderer = (WatermarkRenderer) payload;
                // getAndSet reads and zeroes the counter in one atomic step, so frames counted
                // meanwhile are not lost; the number equals frames per second only when this runs
                // once a second.
                int currentFrameCount = renderer.frameCount.getAndSet(0);
                System.out.println("Frames per second: " + currentFrameCount);
                break;
        case 6:
            WatermarkRender render = (WatermarkRender) payload;
            ServerTimeClient.getServerTime("https://www.sample-host.example/time.html",render.serverTimeCallback);
            break;
        // Taken for every taskType other than 0, 1, 2 and 6.
        default:
            ModelListAdapter adapter = (ModelListAdapter) payload;
            SharedPreferences prefs = adapter.preferences;
            String templateName = prefs.getString("watermark_json_file_name", "上班打卡");
            String menuName = prefs.getString("menu_name", "考勤打卡");
            // With the defaults this is "考勤打卡/上班打卡.json", which TemplateUploader resolves under
            // files/json.
            String filePath = menuName + File.separator + templateName+".json";
            TemplateUploader.uploadTemplate(adapter.context, filePath);
            // The cast requires the adapter's context to be an Activity.
            AppUtils.showToastUI((Activity) adapter.context, "上传成功！");
            break;
        }
    }
}
