/*
 * Volley POST request that asks the server for an Alipay order. Its form fields come from the
 * package picked in PayActivity and from the stored WeChat unionid. It sends the same fields as
 * WxPayRequest and differs only in pay_method.
 */
package app.pay;

import android.content.SharedPreferences;

import com.android.volley.toolbox.StringRequest;
import com.welrorel.apps.wmcamera.R;
import com.welrorel.apps.wmcamera.pay.PayActivity;

import java.util.HashMap;
import java.util.Map;

public final class AlipayRequest extends StringRequest {

    public final PayActivity activity;
    public final String payMethod;

    public AlipayRequest(PayActivity activity, String url, AlipayPrepayListener responseListener,
                         AlipayErrorListener errorListener) {
        super(Method.POST, url, responseListener, errorListener);
        this.activity = activity;
        this.payMethod = "alipay";
    }

    @Override
    public final Map<String, String> getParams() {
        SharedPreferences preferences = activity.preferences;
        Map<String, String> paras = new HashMap<>();
        // Volley calls getParams while it builds the body, so the fields reflect the activity's
        // state at send time. A unionid that was never stored is sent as an empty string.
        String unionid = preferences.getString(activity.getString(R.string.webchat_unionid), "");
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
