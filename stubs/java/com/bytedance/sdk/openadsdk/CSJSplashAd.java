/*
 * Stand-in for the Pangle ad SDK's splash ad (see TTAdSdk): one solid view with its countdown.
 * Once a listener is set the ad counts as shown, and it closes itself after COUNTDOWN_MS.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public final class CSJSplashAd {
    public static final long COUNTDOWN_MS = 3000;
    /**
     * The close type when the countdown ran out.
     */
    public static final int CLOSE_TYPE_COUNT_DOWN_OVER = 2;
    private final TextView view;
    private final Handler handler;

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    CSJSplashAd(Context context, Handler handler) {
        this.handler = handler;
        view = new TextView(context);
        view.setBackgroundColor(Color.rgb(0xFF, 0x8F, 0x00));
        view.setTextColor(Color.WHITE);
        view.setTextSize(28);
        view.setGravity(Gravity.CENTER);
        view.setText("广告 · " + COUNTDOWN_MS / 1000 + " 秒后关闭");
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        view.setOnClickListener(v -> listener.onSplashAdClick(this));
        handler.post(() -> listener.onSplashAdShow(this));
        handler.postDelayed(() -> listener.onSplashAdClose(this, CLOSE_TYPE_COUNT_DOWN_OVER), COUNTDOWN_MS);
    }
}
