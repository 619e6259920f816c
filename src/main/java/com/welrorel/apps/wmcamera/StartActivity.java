/*
 * Launch gate. onCreate loads the agreement and privacy strings, then checks the is_user_agreed
 * flag in the preferences named by AppConstants.preference_name. Without that flag it shows a
 * modal agreement dialog. With it, onCreate starts the crash reporter and the map SDK, then either
 * starts the watermark builder or, for a member, goes straight to MainActivity. setTextShow
 * rewrites the links in the dialog's HTML message as WebLinkSpan spans. One listener class serves
 * both dialog buttons, told apart by 0 and 1. onDestroy dismisses the dialog if one is open.
 */
package com.welrorel.apps.wmcamera;

import app.listeners.StartActivityClickListener;
import app.listeners.DialogSizeListener;
import app.listeners.WebLinkSpan;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import watermark.WatermarkBuilder;

import com.baidu.mapapi.SDKInitializer;
import com.tencent.bugly.crashreport.CrashReport;

import app.image.AppConstants;

public class StartActivity extends AppCompatActivity {
    public static final int requestCode = 0;
    public SharedPreferences preferences;
    /**
     * Both strings stay empty until onCreate fills them, and showAgreementDialog formats them into
     * its message, so it must run after they are set.
     */
    public String userAgreementText = "";
    public String privacyPolicyText = "";
    public AlertDialog agreementDialog;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        userAgreementText = getString(R.string.user_agreement);
        privacyPolicyText = getString(R.string.privacy_policy);
        // 创建preferences, 用于存放配置信息
        Context appContext = getApplicationContext();
        // The agreement flag is read through the application context from the file named by
        // AppConstants.preference_name. The membership flag below is read from the file named
        // MyAppPreferences.
        preferences = appContext.getSharedPreferences(AppConstants.preference_name, MODE_PRIVATE);
        boolean is_user_agreed = preferences.getBoolean("is_user_agreed", false);
        if (!is_user_agreed) {
            // 首次进入才显示用户协议对话框.
            showAgreementDialog();
        } else {
            // 已经同意用户协议后, 可创建CrashReport,开启百度地图
            CrashReport.initCrashReport(appContext, "YOUR_BUGLY_APP_ID", false);
            // Consent is recorded before initialize is called. This whole branch runs only when
            // is_user_agreed is true, so neither the crash reporter nor the map SDK is set up for
            // a user who has not agreed.
            SDKInitializer.setAgreePrivacy(appContext, true);
            SDKInitializer.initialize(appContext);
            String key = getString(R.string.is_membership);
            boolean isMembership = getSharedPreferences("MyAppPreferences", MODE_PRIVATE).getBoolean(key, false);
            // Non-members go through the watermark builder, which is initialised with the
            // application context and then started with this activity. Members skip it, and finish
            // keeps StartActivity off the back stack.
            if (!isMembership) {
                // 初始化水印建造者WatermarkBuilder
                WatermarkBuilder.init(getApplicationContext());
                WatermarkBuilder.start(this);
            } else {
                //直接进入拍摄界面, 主界面
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The field is set only if the dialog was created. Dismissing it before the activity is
        // gone prevents a leaked window, and setting the field to null drops the reference.
        if (agreementDialog != null) {
            agreementDialog.dismiss();
            agreementDialog = null;
        }
    }

    /**
     * 用来处理包含URL连接的TextView
     */
    public void setTextShow(Context context, Spanned char_sequence, TextView textView) {
        // Only a SpannableStringBuilder can be changed in place. For any other Spanned nothing
        // happens and the TextView keeps its previous text.
        if (char_sequence instanceof SpannableStringBuilder) {
            SpannableStringBuilder ssb = (SpannableStringBuilder) char_sequence;
            int length = ssb.length();
            URLSpan[] urls = ssb.getSpans(0, length, URLSpan.class);
            for (URLSpan url : urls) {
                // Start and end are read before removeSpan because a span that has been removed no
                // longer has a position. For example, a link over characters 10 to 14 gets a
                // WebLinkSpan over exactly 10 to 14, holding that text and its address.
                int url_span_start = ssb.getSpanStart(url);
                int url_span_end = ssb.getSpanEnd(url);
                String url_span_text = ssb.subSequence(url_span_start, url_span_end).toString();
                String url_span_url = url.getURL();
                ssb.removeSpan(url);
                WebLinkSpan myURLSpan = new WebLinkSpan(context, url_span_text, url_span_url);
                // With SPAN_INCLUSIVE_EXCLUSIVE, text inserted at the start of the range joins the
                // link and text inserted at its end does not.
                ssb.setSpan(myURLSpan, url_span_start, url_span_end,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            // setText runs once, after every URLSpan has been replaced, so the view shows only the
            // rewritten links.
            textView.setText(ssb);
        }
    }

    /**
     * 显示用户协议弹窗
     */
    public void showAgreementDialog() {
        // 使用协议
        String message = String.format(getString(R.string.agreement_dialog_message),
            userAgreementText,
            privacyPolicyText);

        // 使用自定义布局
        LayoutInflater inflater = LayoutInflater.from(this);
        // The parent is null because AlertDialog.Builder.setView attaches the view itself.
        View dialogView = inflater.inflate(R.layout.privacy_dialog_layout, null);

        // 创建AlertDialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);

        // The dialog is created before its views are filled in. They belong to dialogView and can
        // still be changed until show is called.
        agreementDialog = builder.create();

        // 设置弹窗标题
        TextView titleView = dialogView.findViewById(R.id.dialog_title);
        titleView.setText(R.string.agreement_dialog_title);

        // 设置弹窗内容，启用富文本和HTML支持
        TextView messageView = dialogView.findViewById(R.id.dialog_message);
        // 使用Html.fromHtml处理富文本内容
        int flags = Html.FROM_HTML_MODE_COMPACT | Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH;
        // message is agreement_dialog_message with its two format placeholders filled, first by
        // the agreement text and then by the privacy text. It is parsed in compact mode, with
        // paragraphs separated by single line breaks.
        Spanned htmlText = Html.fromHtml(message, flags);
        setTextShow(this, htmlText, messageView);

        // LinkMovementMethod is what makes the spans respond to taps; without it the links are
        // inert.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        messageView.setLinkTextColor(ContextCompat.getColor(this, R.color.button_blue));

        Button exitButton = dialogView.findViewById(R.id.dialog_positive_button);
        // The view with the positive-button id gets code 0 and the view with the negative-button
        // id gets code 1; the listener uses that code to tell them apart.
        exitButton.setOnClickListener(new StartActivityClickListener(this, 0));

        TextView agreeButton = dialogView.findViewById(R.id.dialog_negative_button);
        // The dialog is made non-cancelable below, for both outside taps and Back, so these two
        // buttons are the user's way to close it. DialogSizeListener sets its size when it is
        // shown.
        agreeButton.setOnClickListener(new StartActivityClickListener(this, 1));

        // 确保 Dialog 的窗口存在
        if (agreementDialog.getWindow() != null) {
            // 设置背景
            agreementDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_background);
        }

        // 设置点击对话框外不可取消
        agreementDialog.setCanceledOnTouchOutside(false);
        // 设置按下返回键不关闭对话框
        agreementDialog.setCancelable(false);

        // 显示时设置弹窗大小
        agreementDialog.setOnShowListener(new DialogSizeListener(this));

        // 展示Dialog
        agreementDialog.show();
    }
}
