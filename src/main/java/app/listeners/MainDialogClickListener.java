/*
 * Dialog button listener that asks MainActivity to request camera permissions, whichever button
 * was pressed.
 */
package app.listeners;

import android.content.DialogInterface;

import com.welrorel.apps.wmcamera.MainActivity;

public final class MainDialogClickListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public MainDialogClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.requestCameraPermissions();
    }
}
