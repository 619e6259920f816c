/*
 * Stand-in for Alipay's PayTask (the Alipay SDK is not served by a public registry, and billing is
 * not rebuilt). Without the Alipay app nothing can be paid: payV2 answers that the order was not
 * paid (resultStatus 4000), never "9000".
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public final class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "订单支付失败");
        return result;
    }
}
