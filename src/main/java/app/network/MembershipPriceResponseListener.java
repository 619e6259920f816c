/*
 * Forwards the membership-price reply text untouched to the MembershipDao's callback, which does
 * any parsing.
 */
package app.network;

import android.annotation.SuppressLint;

import com.android.volley.Response;

import java.text.ParseException;

import org.json.JSONException;

public final class MembershipPriceResponseListener implements Response.Listener<String> {

    public final MembershipDao membershipDao;

    public MembershipPriceResponseListener(MembershipDao membershipDao) {
        this.membershipDao = membershipDao;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onResponse(String response) {
        try {
            membershipDao.callback.onResponse(response);
        } catch (JSONException | ParseException jsonException) {
            // Checked JSON and parse errors from the callback cannot leave a Volley listener as
            // they are, so they are rethrown unchecked with the original kept as cause.
            throw new RuntimeException(jsonException);
        }
    }

}
