/*
 * Once a second on mainHandler, maps activity.deviceOrientation to a quarter-turn angle. Only when
 * that angle differs from activity.rotationAngle does it store it and set the rotation and
 * watermark-reset flags in AppConstants.
 */
package app.listeners;

import com.welrorel.apps.wmcamera.MainActivity;

import app.image.AppConstants;

public final class OrientationRotateTask implements Runnable
{
    public final MainActivity activity;

    public OrientationRotateTask(final MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        final int orientation = activity.deviceOrientation;
        int angle = 0;

        // E.g. 100 gives 90 and 200 gives 180, while 330, 20 and the unknown value -1 all leave 0.
        if (orientation >= 45 && orientation < 135)
        {
            angle = 90;
        }
        else if (orientation >= 135 && orientation < 225)
        {
            angle = 180;
        }
        else if (orientation >= 225 && orientation < 315)
        {
            angle = 270;
        }
        
        if (angle != activity.rotationAngle)
        {
            activity.rotationAngle = angle;
            AppConstants.rotate_angel = angle;
            AppConstants.isRotated = true;
            AppConstants.reset_watermark = true;
        }
        
        activity.mainHandler.postDelayed(this, 1000);
    }
}
