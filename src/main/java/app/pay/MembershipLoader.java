/*
 * Turns the server's JSON array of memberships into clickable rows in the activity's
 * containerLayout, one inflated membership_item per entry. Each row shows the description, the
 * current price and the struck-through original price. Each row gets a ToggleClickListener
 * carrying its name, description and price. Every added row becomes the selected one in turn, so
 * after the loop the last entry is highlighted and its values sit in packagePrice, packageName and
 * membershipName for the pay requests. Network errors go to AppUtils.ErrorResponse.
 */
package app.pay;

import app.listeners.ToggleClickListener;

import android.graphics.Paint;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.welrorel.apps.wmcamera.R;
import com.welrorel.apps.wmcamera.pay.PayActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.image.AppUtils;
import app.callback.ResponseListener;

public final class MembershipLoader implements ResponseListener<String> {

    public final PayActivity activity;

    public MembershipLoader(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AppUtils.ErrorResponse(activity, error);
    }

    @Override
    public void onResponse(String response) {
        try {
            // The response must be a top-level array; an object or bad JSON goes straight to the
            // catch and no rows appear.
            JSONArray memberships = new JSONArray(response);
            for (int i = 0; i < memberships.length(); i++) {
                JSONObject membership = memberships.getJSONObject(i);
                // getString and getInt throw on a missing key, which ends the loop; rows added
                // before that entry remain on screen.
                String name = membership.getString("membership_name");
                String description = membership.getString("description");
                int use_days = membership.getInt("use_days");
                // get keeps the raw JSON type, number or string, and leaves the conversion to
                // PayActivity.formatPrice.
                String price_current = PayActivity.formatPrice(membership.get("now_price"));
                String price_origin = PayActivity.formatPrice(membership.get("origin_price"));


                // Inflating with a null parent drops the layout's own root params, which is why
                // explicit LayoutParams are set below.
                LinearLayout membershipLayout = (LinearLayout) LayoutInflater.from(activity)
                        .inflate(R.layout.membership_item, null);
                membershipLayout.setOnClickListener(new ToggleClickListener(this,
                        membershipLayout, name, description, price_current));

                // full width, height wraps the content
                LinearLayout.LayoutParams membershipLayoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                // margins left 10, top 5, right 10, bottom 0
                membershipLayoutParams.setMargins(PayActivity.dpToPx(activity, 10),
                        PayActivity.dpToPx(activity, 5), PayActivity.dpToPx(activity, 10),
                        PayActivity.dpToPx(activity, 0));

                membershipLayoutParams.gravity = Gravity.CENTER_VERTICAL;
                membershipLayout.setLayoutParams(membershipLayoutParams);

                TextView textDescription = membershipLayout.findViewById(R.id.tv_description);
                TextView textCurrentPrice = membershipLayout.findViewById(R.id.tv_current_price);
                TextView textOriginPrice = membershipLayout.findViewById(R.id.tv_origin_price);

                textDescription.setText(description);
                textCurrentPrice.setText("¥" + price_current);
                textOriginPrice.setText("原价\n" + price_origin + "元");

                // add delete line for origin price
                textOriginPrice.setPaintFlags(textOriginPrice.getPaintFlags() |
                        Paint.STRIKE_THRU_TEXT_FLAG);

                activity.containerLayout.addView(membershipLayout);
                // Restores the border background on the previously selected row before the new row
                // takes the highlight, so only one row looks selected.
                if (activity.selectedMembershipLayout != null) {
                    activity.selectedMembershipLayout.setBackgroundResource(R.drawable.membership_border_bg);
                }

                membershipLayout.setBackgroundResource(R.drawable.membership_rounded_corner_bg);
                activity.selectedMembershipLayout = membershipLayout;

                // Each iteration overwrites the selection. With three entries, the third ends up
                // selected, and its price, name and description are shown by updatePayInfo.
                activity.packagePrice = price_current;
                activity.packageName = name;
                activity.membershipName = description;
                activity.updatePayInfo();
            }
        } catch (JSONException err) {
            // A JSON error stops the loop partway; rows already added stay, and the error is only
            // logged.
            Log.e(activity.logTag, err.getMessage());
            err.printStackTrace();
        }
    }
}
