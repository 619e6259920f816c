/*
 * Refreshes the activity's pay info whenever the checked payment method changes, whatever the new
 * id, including -1 when the group is cleared.
 */
package app.pay;

import android.widget.RadioGroup;

import com.welrorel.apps.wmcamera.pay.PayActivity;

public final class PayMethodListener implements RadioGroup.OnCheckedChangeListener {
    public final PayActivity activity;

    public PayMethodListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        activity.updatePayInfo();
    }
}
