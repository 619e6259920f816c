/*
 * Records each sensor orientation reading into activity.deviceOrientation, where
 * OrientationRotateTask picks it up on its next tick. A reading is 0 to 359 degrees, or
 * ORIENTATION_UNKNOWN when the device lies near flat.
 */
package app.listeners;

import android.content.Context;
import android.view.OrientationEventListener;

import com.welrorel.apps.wmcamera.MainActivity;

public final class OrientationTracker extends OrientationEventListener
{
    public final MainActivity activity;

    public OrientationTracker(final MainActivity activity, final Context context)
    {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onOrientationChanged(int orientation)
    {
        activity.deviceOrientation = orientation;
    }
}
