/*
 * One click handler for the pay screen's buttons, with action choosing its role. 0 hides the
 * WeChat QR panel and shows the main layout, 1 opens MainActivity and finishes this one, and any
 * other value starts a payment. A payment first checks that a package has a price and that a
 * payment method is checked. It then queues the matching Volley request, whose listeners update
 * the activity when the server answers.
 */
package app.pay;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.welrorel.apps.wmcamera.MainActivity;
import com.welrorel.apps.wmcamera.R;
import com.welrorel.apps.wmcamera.pay.PayActivity;

public final class PayClickListener implements View.OnClickListener {

    public final int action;
    public final PayActivity activity;

    public PayClickListener(PayActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        RequestQueue requestQueue;
        switch (action) {
            case 0:
                // Return to the payment method selection interface
                activity.wxQrPayLayout.setVisibility(View.GONE);
                activity.mainLayout.setVisibility(View.VISIBLE);
                break;

            case 1:
                // Return to the main screen
                Intent intent = new Intent(activity, MainActivity.class);
                activity.startActivity(intent);
                activity.finish();
                break;

            default:
                int checkedId = activity.paymentMethodGroup.getCheckedRadioButtonId();
                // An empty packagePrice means no package was picked. This check runs before the
                // method check, so with neither chosen only the package toast shows.
                if (activity.packagePrice.isEmpty()) {
                    Toast.makeText(activity, "请选择会员套餐", Toast.LENGTH_SHORT).show();
                } else if (checkedId == -1) {
                    Toast.makeText(activity, "请选择支付方式", Toast.LENGTH_SHORT).show();
                } else {
                    if (checkedId == R.id.rb_wx_pay) {
                        // WeChat app payment is not supported
                        throw new NullPointerException();

                    } else if (checkedId == R.id.rb_wx_qr_code) {
                        requestQueue = Volley.newRequestQueue(activity);
                        // server_url and the handler path are joined with no separator, so the
                        // string resources must supply any slash.
                        String url = activity.getString(R.string.server_url) + activity.getString(R.string.handleWXPayOrder);
                        WxPrepayListener responseListener = new WxPrepayListener(activity);
                        WxPrepayErrorListener errorListener = new WxPrepayErrorListener(activity);
                        WxPayRequest stringRequest = new WxPayRequest(activity, url, responseListener, errorListener);
                        requestQueue.add(stringRequest);

                    } else if (checkedId == R.id.rb_alipay) {
                        String url = activity.getString(R.string.server_url) + activity.getString(R.string.handle_ali_pay_order);
                        // resumeTimers acts on every WebView in the process, so this restarts
                        // JavaScript timers that were paused elsewhere; the new WebView is never
                        // attached to a layout.
                        WebView timerWebView = new WebView(activity.getApplicationContext());
                        timerWebView.resumeTimers();
                        timerWebView.onResume();

                        requestQueue = Volley.newRequestQueue(activity);
                        AlipayPrepayListener responseListener = new AlipayPrepayListener(activity);
                        AlipayErrorListener errorListener = new AlipayErrorListener(activity);
                        // The reply goes to AlipayPrepayListener, which runs the Alipay SDK and
                        // hands its result to payStateListener.
                        AlipayRequest stringRequest = new AlipayRequest(activity, url, responseListener, errorListener);

                        requestQueue.add(stringRequest);
                    }
                }
                break;
        }
    }
}
