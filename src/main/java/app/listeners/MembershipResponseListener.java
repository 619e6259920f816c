/*
 * Handles the membership lookup response from Volley. A JSON reply with success true fills the
 * navigation header and hides the login button. The header gets the remaining time from
 * data.expiration_date, the stored user id in upper case and a copy button. Success false or bad
 * JSON is only logged, and network errors go to AppUtils.ErrorResponse.
 */
package app.listeners;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.welrorel.apps.wmcamera.MainActivity;
import com.welrorel.apps.wmcamera.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.callback.ResponseListener;
import app.image.AppUtils;

public final class MembershipResponseListener implements ResponseListener<String>
{
    public final MainActivity activity;

    public MembershipResponseListener(final MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        AppUtils.ErrorResponse(activity, error);
    }

    @Override
    public void onResponse(String response)
    {
        String message;
        
        try
        {
            JSONObject info = new JSONObject(response);
            // getBoolean throws JSONException when "success" is missing or not a boolean, so such
            // a reply ends in the catch below. A missing data object or expiration_date ends there
            // too.
            Boolean flag = info.getBoolean("success");
            
            if (flag)
            {
                JSONObject data = info.getJSONObject("data");
                String expirationDate = data.getString("expiration_date");
                String timeToExpiration = activity.calculateTimeToExpiration(expirationDate);
                
                TextView expiration = activity.navHeaderView.findViewById(R.id.tvMembershipStatus);
                activity.navHeaderView.findViewById(R.id.btnLogin).setVisibility(View.GONE);
                activity.navHeaderView.findViewById(R.id.ll_user_id).setVisibility(View.VISIBLE);
                TextView user_id = activity.navHeaderView.findViewById(R.id.tvUserId);
                // With no stored id, the default "" leaves the id text empty.
                user_id.setText(activity.prefs.getString(activity.getString(R.string.user_id), "").toUpperCase());
                Button copy_id = activity.navHeaderView.findViewById(R.id.btnCopy);
                // setOnClickListener replaces any earlier listener, so repeated successful replies
                // leave one handler on the copy button.
                copy_id.setOnClickListener(new MultiClickListener(2, this, user_id));
                expiration.setText(timeToExpiration);
            }
            else
            {
                message = "请求失败: " + info.getString("message");
                Log.e("MainActivity", message);
            }
        }
        catch (JSONException e)
        {
            message = e.getMessage();
            Log.e("MainActivity", message);
            e.printStackTrace();
        }
    }
}
