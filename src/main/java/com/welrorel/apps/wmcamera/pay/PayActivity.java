/*
 * Presents membership packages for purchase: onCreate binds the layout, starts a price request
 * through MembershipDao, and wires click and checked-change listeners that all receive this
 * activity. The public fields are the state those listeners share with it. packagePrice and
 * membershipName hold the current selection, paymentMethod is copied from the checked radio
 * button, and the layouts are the views they show or hide. updatePayInfo rebuilds the summary from
 * those fields, so it has to run again after any of them changes.
 */
package com.welrorel.apps.wmcamera.pay;

import app.listeners.SystemBarInsetsListener;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import com.welrorel.apps.wmcamera.R;

import app.network.MembershipDao;

import app.image.AppConstants;

import org.json.JSONObject;

import app.pay.MembershipLoader;
import app.pay.PayClickListener;
import app.pay.PayMethodListener;
import app.pay.PayResultHandler;

public class PayActivity extends AppCompatActivity {
    public RadioGroup paymentMethodGroup;
    public Button purchaseButton;
    public String packagePrice = "";
    public String packageName = "";
    public String paymentMethod;
    public LinearLayout containerLayout;
    public String membershipName = "";
    public LinearLayout mainLayout = null;
    public LinearLayout wxQrPayLayout = null;
    public LinearLayout selectedMembershipLayout = null;
    public SharedPreferences preferences;
    public final String logTag = "MembershipActivity";
    /**
     * Built during field initialisation, before onCreate runs, so none of the view fields is set
     * yet when its constructor receives this activity.
     */
    public final PayResultHandler payStateListener = new PayResultHandler(this);

    /**
     * Copies the checked radio button's label into paymentMethod and writes a three-line summary
     * of membershipName, packagePrice and that method. It expects a button to be checked, because
     * an empty group returns id -1 and the lookup finds no view.
     */
    public final void updatePayInfo() {
        RadioButton rbSelectedPayMethod = findViewById(paymentMethodGroup.getCheckedRadioButtonId());
        paymentMethod = rbSelectedPayMethod.getText().toString();
        String tobeShownSelected = "选中会员套餐：" + membershipName + "\n"
                + "购买套餐价格: " + packagePrice + "元\n"
                + "支付方式: " + paymentMethod;
        TextView tvSelectedPayInfo = findViewById(R.id.tvSelectedPayInfo);
        tvSelectedPayInfo.setText(tobeShownSelected);
    }

    /**
     * Returns "0" for null or for any type other than JSONObject, String or Double. A JSONObject
     * is read through its "$numberDecimal" string, so {"$numberDecimal":"12.50"} becomes "12.5"
     * and "30.00" becomes "30".
     */
    public static String formatPrice(Object priceObj) {
        String mPrice = "0";
        try {
            if (priceObj instanceof JSONObject) {
                String pStr = ((JSONObject)priceObj).optString("$numberDecimal", null);
                if (pStr != null && !pStr.isEmpty())
                    mPrice = formatNumber(pStr);
            } else if (priceObj instanceof String) {
                String pStr = (String)priceObj;
                if (!pStr.isEmpty())
                    mPrice = formatNumber(pStr);
            } else if (priceObj instanceof Double) {
                double pValue = (Double)priceObj;
                // Whole doubles drop the fraction, so 45.0 gives "45" while 19.9 stays "19.9".
                if (pValue == Math.floor(pValue))
                    mPrice = String.valueOf((int)pValue);
                else
                    mPrice = String.valueOf(pValue);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return mPrice;
    }

    /**
     * An unparsable string such as "abc" prints the trace and yields "0" instead of throwing.
     */
    public static String formatNumber(String numberStr) {
        try {
            double number = Double.parseDouble(numberStr);
            if (number == Math.floor(number))
                return String.valueOf((int)number);
            else
                return String.valueOf(number);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return "0";
        }
    }

    /**
     * Scales by the display density and truncates, so 16 dp at density 2.0 gives 32 px, and 3 dp
     * at 1.5 gives 4 (from 4.5).
     */
    public static int dpToPx(PayActivity activity, int dp) {
        Resources resources = activity.getResources();
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                resources.getDisplayMetrics()
        );
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_pay);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new SystemBarInsetsListener(20));

        preferences = getSharedPreferences(AppConstants.preference_name, MODE_PRIVATE);

        paymentMethodGroup = findViewById(R.id.rg_payment_method);
        purchaseButton = findViewById(R.id.btn_purchase);
        containerLayout = findViewById(R.id.ll_container);
        mainLayout = findViewById(R.id.main);
        wxQrPayLayout = findViewById(R.id.wxQRPayLinear);
        wxQrPayLayout.setVisibility(View.GONE); // hidden by default

        TextView cancelQRPay = findViewById(R.id.tvCancelQRPay);
        // All three click handlers are the same class and differ only in the code passed: 0 for
        // cancel, 1 for complete, 2 for the purchase button.
        cancelQRPay.setOnClickListener(new PayClickListener(this, 0));
        TextView completeQRPay = findViewById(R.id.tvPayComplete);
        completeQRPay.setOnClickListener(new PayClickListener(this, 1));
        MembershipDao membershipDao = new MembershipDao(new MembershipLoader(this));
        membershipDao.getMembershipsPrice(this);

        paymentMethodGroup.setOnCheckedChangeListener(new PayMethodListener(this));
        purchaseButton.setOnClickListener(new PayClickListener(this, 2));
        // Fills the summary once from the layout's initially checked button. membershipName and
        // packagePrice are still their empty defaults at this point unless something has set them
        // first.
        updatePayInfo();
    }
}
