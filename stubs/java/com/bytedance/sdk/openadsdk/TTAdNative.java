/*
 * Stand-in for the Pangle ad SDK's ad loader (see TTAdSdk). A splash ad loads only once the SDK
 * has started; it is a plain local view, reported on the main thread as loaded and rendered.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class TTAdNative {
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    /**
     * The timeout is not needed: the ad is local.
     */
    public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeoutMs) {
        Handler handler = new Handler(Looper.getMainLooper());
        if (!TTAdSdk.started) {
            handler.post(() -> listener.onSplashLoadFail(new CSJAdError(4000, "TTAdSdk is not started")));
            return;
        }
        CSJSplashAd ad = new CSJSplashAd(context, handler);
        handler.post(() -> {
            listener.onSplashLoadSuccess(ad);
            listener.onSplashRenderSuccess(ad);
        });
    }
}
