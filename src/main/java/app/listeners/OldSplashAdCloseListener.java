/*
 * Splash ad display listener for OldSplashAdActivity. Show and click events are ignored. When the
 * ad closes, for any close type, it starts MainActivity and finishes the splash activity, removing
 * it from the back stack.
 */
package app.listeners;

import android.content.Intent;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.welrorel.apps.wmcamera.MainActivity;
import com.welrorel.apps.wmcamera.OldSplashAdActivity;

public final class OldSplashAdCloseListener implements CSJSplashAd.SplashAdListener {

    public final OldSplashAdActivity activity;

    public OldSplashAdCloseListener(OldSplashAdActivity activity) {
        this.activity = activity;
    }

    /**
     * Showing and clicking need no action here.
     */
    @Override
    public void onSplashAdShow(CSJSplashAd ad) {
    }

    @Override
    public void onSplashAdClick(CSJSplashAd ad) {
    }

    @Override
    public final void onSplashAdClose(CSJSplashAd ad, int type) {
        this.activity.startActivity(new Intent(this.activity, MainActivity.class));
        this.activity.finish();
    }
}
