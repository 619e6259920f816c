/*
 * Resets MainActivity's capture button background to the capture drawable; because it touches a
 * view, it must run on the UI thread.
 */
package app.listeners;

import com.welrorel.apps.wmcamera.MainActivity;
import com.welrorel.apps.wmcamera.R;

public final class CaptureBackgroundRunnable implements Runnable {

    public final MainActivity activity;

    public CaptureBackgroundRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.captureButton.setBackgroundResource(R.drawable.capture);
    }
}
