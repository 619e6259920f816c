/*
 * init builds a TTAdConfig from the app id and the app name in resources, and hands it to
 * TTAdSdk.init. start then calls TTAdSdk.start and picks the next screen from its callback. Both
 * branches open a screen and finish the calling activity, so the start screen is not left on the
 * back stack.
 */
package watermark;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.welrorel.apps.wmcamera.MainActivity;
import com.welrorel.apps.wmcamera.R;
import com.welrorel.apps.wmcamera.SplashAdActivity;

/**
 * The start of a user who is not a member: the ad SDK is set up and started, then the splash ad
 * shows before the camera screen.
 */
public final class WatermarkBuilder {

    public static void init(Context context) {
        TTAdSdk.init(context, new TTAdConfig.Builder()
                .appId("YOUR_PANGLE_APP_ID")
                .appName(context.getString(R.string.app_name))
                .build());
    }

    /**
     * Opens the splash ad once the SDK has started, or the camera screen when it cannot start,
     * and finishes the start screen either way.
     */
    public static void start(Activity activity) {
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                // On success the splash ad screen takes over, and it is the one that leads on to
                // the camera.
                activity.startActivity(new Intent(activity, SplashAdActivity.class));
                activity.finish();
            }

            @Override
            public void fail(int code, String message) {
                // The SDK's error code and message are only logged. The user still reaches the
                // camera screen without an ad.
                Log.e("WatermarkBuilder", "ad SDK not started: " + code + " " + message);
                activity.startActivity(new Intent(activity, MainActivity.class));
                activity.finish();
            }
        });
    }
}
