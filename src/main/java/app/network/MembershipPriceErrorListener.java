/*
 * Passes a failed membership-price request, without inspecting or wrapping the error, to the
 * callback held by the MembershipDao that issued it.
 */
package app.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class MembershipPriceErrorListener implements Response.ErrorListener {
    public final MembershipDao membershipDao;

    public MembershipPriceErrorListener(MembershipDao membershipDao) {
        this.membershipDao = membershipDao;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        membershipDao.callback.onErrorResponse(error);
    }
}
