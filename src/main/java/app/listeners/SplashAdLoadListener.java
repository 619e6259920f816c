/*
 * Splash ad load listener for SplashAdActivity. A rendered ad is shown through showSplashAd, and
 * both render failure and load failure go to navigateToMain, so a failed ad still moves the user
 * on.
 */
package app.listeners;

import android.util.Log;

import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.welrorel.apps.wmcamera.SplashAdActivity;

public final class SplashAdLoadListener implements TTAdNative.CSJSplashAdListener {

    public final SplashAdActivity activity;

    public SplashAdLoadListener(SplashAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSplashRenderSuccess(CSJSplashAd ad) {
        this.activity.showSplashAd(ad);
    }

    @Override
    public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
        // A render failure is not logged, unlike a load failure below; it goes straight to
        // navigation.
        SplashAdActivity.navigateToMain(this.activity);
    }

    /**
     * Load success needs no action; display waits for the render callback.
     */
    @Override
    public void onSplashLoadSuccess(CSJSplashAd ad) {
    }

    @Override
    public void onSplashLoadFail(CSJAdError error) {
        // Both the error code and the error message are logged before leaving the splash screen.
        Log.e("SplashAdActivity", "CSJActivity-onSplashLoadFail, errorCode: " + error.getCode() + ", errorMsg: " + error.getMsg());
        SplashAdActivity.navigateToMain(this.activity);
    }
}
