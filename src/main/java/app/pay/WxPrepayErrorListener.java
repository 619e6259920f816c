/*
 * Hands a failed WeChat QR prepay request, with the paying activity, to AppUtils.ErrorResponse,
 * the same helper the Alipay path uses.
 */
package app.pay;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welrorel.apps.wmcamera.pay.PayActivity;

import app.image.AppUtils;

public final class WxPrepayErrorListener implements Response.ErrorListener {

    public final PayActivity activity;

    public WxPrepayErrorListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AppUtils.ErrorResponse(activity, error);
    }
}
