/*
 * Splash ad screen. onCreate binds the container, builds an ad loader through the ad SDK's manager
 * and requests a 1080x1920 splash ad within 3500 ms, handing this activity to the load listener.
 * showSplashAd sets a close listener on a loaded ad and makes its view the container's only child.
 * navigateToMain is the way out to MainActivity.
 */
package com.welrorel.apps.wmcamera;

import app.listeners.SystemBarInsetsListener;
import app.listeners.SplashAdLoadListener;
import app.listeners.SplashAdCloseListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class SplashAdActivity extends AppCompatActivity {
    public static final int requestCode = 0;

    public TTAdNative adNative;
    public FrameLayout splashContainer;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_splash_ad);
        // The insets listener gets 1 here, where the older splash screen passes 0.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new SystemBarInsetsListener(1));

        // 初始化FrameLayout用于显示广告开屏广告
        splashContainer = findViewById(R.id.splash_container);
        // 初始化TTAdNative
        adNative = TTAdSdk.getAdManager().createAdNative(this);

        // -------- 步骤一：配置广告slot --------
        AdSlot adSlot = new AdSlot.Builder()
            .setCodeId("YOUR_SPLASH_CODE_ID") // 广告位 ID
            .setImageAcceptedSize(1080, 1920)
            .build();

        int timeoutMs = 3500; // 超时时间

        adNative.loadSplashAd(adSlot, new SplashAdLoadListener(this), timeoutMs);
    }

    // 展示开屏广告
    public void showSplashAd(CSJSplashAd ad) {
        // -------- 步骤三：设置事件回调监听  --------
        ad.setSplashAdListener(new SplashAdCloseListener(this));

        // -------- 步骤四：获取开屏 View ，添加到开发者布局 --------
        // 获取开屏整体布局
        View splashView = ad.getSplashView();
        // 如果已经存在一个父view，需要先将该view从其父view中移除
        if (splashView.getParent() != null) {
            ((ViewGroup) splashView.getParent()).removeView(splashView);
        }

        // 将开屏整体布局添加到开发者容器中
        splashContainer.removeAllViews();
        splashContainer.addView(splashView);
    }

    /**
     * This method is static and takes the activity as an argument, so any holder of a
     * SplashAdActivity, such as its listeners, can call it. finish removes the splash from the
     * back stack, so pressing Back in MainActivity does not show it again.
     */
    public static void navigateToMain(SplashAdActivity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
