/*
 * Routes each link the pay page follows. http and https links are loaded into the same WebView.
 * Any other scheme is sent to the system as an ACTION_VIEW intent, built from the activity.
 */
package pay;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welrorel.apps.wmcamera.alipay.H5PayActivity;

/**
 * The web client of the H5 pay page: web pages load in the view, and any other scheme (such as
 * the pay app's own) goes to the system to open.
 */
public final class H5PayWebViewClient extends WebViewClient {
    public final H5PayActivity activity;

    public H5PayWebViewClient(H5PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            view.loadUrl(url);
            return true;
        }
        // When no installed app handles the scheme, the link is only logged and the pay page stays
        // as it is.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Log.w("H5PayWebViewClient", "no app opens " + url);
        }
        // The result is true on every path, so the WebView never loads a non-web scheme itself.
        return true;
    }
}
