/*
 * Dialog button handler that asks the system for fine location permission from the activity,
 * whichever button it is attached to. The answer comes back to the activity's permission callback
 * with request code 100.
 */
package app.listeners;

import android.Manifest;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import com.welrorel.apps.wmcamera.MainActivity;

public final class LocationPermissionListener implements DialogInterface.OnClickListener
{
    public final MainActivity activity;

    public LocationPermissionListener(final MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        String[] perm = {Manifest.permission.ACCESS_FINE_LOCATION};
        ActivityCompat.requestPermissions(activity, perm, 100);
    }
}
