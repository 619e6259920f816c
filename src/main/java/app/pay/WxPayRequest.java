/*
 * Volley POST request that asks the server for a WeChat QR-code order. Its form fields come from
 * the package picked in PayActivity and from the stored WeChat unionid. It sends the same fields
 * as AlipayRequest, with pay_method set to "wxqrpay".
 */
package app.pay;

import android.content.SharedPreferences;

import com.android.volley.toolbox.StringRequest;
import com.welrorel.apps.wmcamera.R;
import com.welrorel.apps.wmcamera.pay.PayActivity;

import java.util.HashMap;
import java.util.Map;

public final class WxPayRequest extends StringRequest {

    public final PayActivity activity;
    public final String payMethod;

    public WxPayRequest(PayActivity activity, String url, WxPrepayListener responseListener,
                        WxPrepayErrorListener errorListener) {
        super(Method.POST, url, responseListener, errorListener);
        this.activity = activity;
        this.payMethod = "wxqrpay";
    }

    @Override
    public final Map<String, String> getParams() {
        SharedPreferences preferences = activity.preferences;
        // Volley calls getParams when the body is built, so the package fields are read at send
        // time. A missing unionid is sent as an empty string.
        String unionid = preferences.getString(activity.getString(R.string.webchat_unionid), "");
        Map<String, String> paras = new HashMap<>();
        paras.put("pay_method", payMethod);
        paras.put("currency", "RMB");
        paras.put("membership_name", activity.packageName);
        paras.put("membership_desc", activity.membershipName);
        paras.put("pay_amount", activity.packagePrice);
        paras.put("unionid", unionid);
        paras.put("mobile_number", "");
        return paras;
    }
}
