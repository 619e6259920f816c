/*
 * Splash ad display listener for SplashAdActivity. Show and click events are ignored. On close,
 * for any close type, it goes through SplashAdActivity.navigateToMain and then finishes the
 * activity.
 */
package app.listeners;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.welrorel.apps.wmcamera.SplashAdActivity;

public final class SplashAdCloseListener implements CSJSplashAd.SplashAdListener {

    public final SplashAdActivity activity;

    public SplashAdCloseListener(SplashAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSplashAdShow(CSJSplashAd ad) {
    }

    @Override
    public void onSplashAdClick(CSJSplashAd ad) {
    }

    @Override
    public final void onSplashAdClose(CSJSplashAd ad, int type) {
        // Navigation runs before finish(), so the next screen is started while this activity is
        // still alive.
        SplashAdActivity.navigateToMain(activity);
        activity.finish();
    }
}
