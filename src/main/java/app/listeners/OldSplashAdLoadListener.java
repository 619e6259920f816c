/*
 * Splash ad load listener for OldSplashAdActivity. A successful render hands the ad to
 * showSplashAd, while render and load failures are only logged under the activity's log tag.
 * Unlike SplashAdLoadListener, no failure path here navigates anywhere.
 */
package app.listeners;

import android.util.Log;

import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.welrorel.apps.wmcamera.OldSplashAdActivity;

public final class OldSplashAdLoadListener implements TTAdNative.CSJSplashAdListener {

    public final OldSplashAdActivity activity;

    public OldSplashAdLoadListener(OldSplashAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSplashRenderSuccess(CSJSplashAd ad) {
        this.activity.showSplashAd(ad);
    }

    @Override
    public void onSplashRenderFail(CSJSplashAd ad, CSJAdError csjAdError) {
        // Only the numeric error code is logged, not the error message.
        Log.e(this.activity.logTag, "csjAdError.getCode() == " + csjAdError.getCode());
    }

    /**
     * Loading alone shows nothing; display waits for onSplashRenderSuccess.
     */
    @Override
    public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {

    }

    @Override
    public void onSplashLoadFail(CSJAdError csjAdError) {
        // Only codes 1, 2, 3 and 23 produce a log line, each with its own message; any other code
        // passes without output.
        if (csjAdError.getCode() == 1) {
            Log.e(this.activity.logTag, "csjAdError.getCode() == 1，物料加载失败");
        } else if (csjAdError.getCode() == 2) {
            Log.e(this.activity.logTag, "csjAdError.getCode() == 2，素材加载失败");
        } else if (csjAdError.getCode() == 3) {
            Log.e(this.activity.logTag, "csjAdError.getCode() == 3，渲染失败、渲染超时");
        } else if (csjAdError.getCode() == 23) {
            Log.e(this.activity.logTag, "csjAdError.getCode() == 23，加载超时");
        }
    }
}
