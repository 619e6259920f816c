/*
 * A clickable text span that opens an in-app web view with a stored title and URL, drawn in the
 * app's blue and underlined.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.welrorel.apps.wmcamera.R;
import com.welrorel.apps.wmcamera.setting.WebViewActivity;

public final class WebLinkSpan extends ClickableSpan {
    public final Context context;
    public final String title;
    public final String url;

    // 构造函数需要传入Context来启动新的Activity
    public WebLinkSpan(Context context, String title, String url) {
        this.context = context;
        this.title = title;
        this.url = url;
    }

    @Override
    public void onClick(View widget) {
        // 启动WebViewActivity，并传递URL
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        // The stored context starts the activity, so it must be one that can launch activities;
        // the title and URL travel as the "title" and "url" extras.
        context.startActivity(intent);
    }
    @Override
    public void updateDrawState(TextPaint textPaint) {
        // super applies the default link style first; the color set after it overrides that
        // default color.
        super.updateDrawState(textPaint);
        // 设置链接的字体颜色
        textPaint.setColor(context.getResources().getColor(R.color.button_blue)); // 使用颜色资源
        // 设置是否添加下划线
        textPaint.setUnderlineText(true);  // 添加下划线
    }
}
