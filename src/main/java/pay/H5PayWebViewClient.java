package pay;

import android.webkit.WebViewClient;

import com.welrorel.apps.wmcamera.alipay.H5PayActivity;

/**
 * The web client of the H5 pay page.
 */
public final class H5PayWebViewClient extends WebViewClient {

    public H5PayWebViewClient(H5PayActivity activity) {
        throw new UnsupportedOperationException("written with issue \"Account, membership, pay\"");
    }
}
