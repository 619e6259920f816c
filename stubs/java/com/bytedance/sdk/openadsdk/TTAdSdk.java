/*
 * Stand-in for the Pangle (CSJ) ad SDK's entry point, which is not served by a public registry.
 * It keeps the SDK's shape for the members the app calls: init with a config, start, and the ad
 * manager. Its ads are plain local views (see TTAdNative); nothing is fetched.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    static TTAdConfig config;
    static boolean started;

    public interface Callback {
        void success();

        void fail(int code, String message);
    }

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    /**
     * Fails when init was not called first.
     */
    public static void start(Callback callback) {
        started = config != null;
        if (started) {
            callback.success();
        } else {
            callback.fail(4000, "TTAdSdk.init was not called");
        }
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }
}
