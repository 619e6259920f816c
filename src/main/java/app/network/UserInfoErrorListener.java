/*
 * Routes a failed user-info request to the UserDao's callback; for isMembership that callback is a
 * MembershipExpiryChecker.
 */
package app.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class UserInfoErrorListener implements Response.ErrorListener {
    public final UserDao userDao;

    public UserInfoErrorListener(UserDao userDao) {
        this.userDao = userDao;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        userDao.callback.onErrorResponse(error);
    }
}
