/*
 * Handles the login request's result. A network error shows a toast and is logged. A reply is
 * parsed as JSON, and when success is true the user id and the phone number given at construction
 * are stored, then LoginActivity is replaced by MainActivity.
 */
package app.listeners;

import android.content.Intent;
import android.util.Log;

import com.android.volley.VolleyError;
import com.welrorel.apps.wmcamera.LoginActivity;
import com.welrorel.apps.wmcamera.MainActivity;
import com.welrorel.apps.wmcamera.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.image.AppUtils;
import app.callback.ResponseListener;

public final class LoginResponseListener implements ResponseListener {

    public final LoginActivity activity;
    public final String phone;

    public LoginResponseListener(LoginActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        // Only the toast and the log react here; the activity stays on the login screen.
        AppUtils.showToast(activity, "网络错误，请检查您的连接！");
        Log.e("LoginError", "Error: " + error.toString());
    }

    @Override
    public void onResponse(Object response) throws JSONException {
        // The response is turned into text and parsed. A body that is not a JSON object, or that
        // lacks a boolean success key, throws JSONException to the caller.
        JSONObject jsonResponse = new JSONObject(response.toString());
        boolean success = jsonResponse.getBoolean("success");
        if (success) {
            AppUtils.showToast(activity, "登录成功！");
            // 保存用户唯一标识到 SharedPreferences

            activity.preferencesEditor.putString(activity.getString(R.string.user_id), activity.userId).apply();
            // apply() writes asynchronously, so the switch to MainActivity below does not wait for
            // the disk write.
            activity.preferencesEditor.putString(activity.getString(R.string.mobile_number), phone).apply();
            Intent intent = new Intent(activity, MainActivity.class);
            activity.startActivity(intent);
            // Finishing removes the login screen, so pressing Back in MainActivity does not return
            // to it.
            activity.finish(); // 关闭当前 Activity
        } else {
            // A failed reply must carry a message string, or getString throws. The message goes
            // only to the log, and the user sees a generic failure toast.
            String message = jsonResponse.getString("message");
            Log.e(activity.logTag, message);
            AppUtils.showToast(activity, "登录失败！");
        }
    }
}
