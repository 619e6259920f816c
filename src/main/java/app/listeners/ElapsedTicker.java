/*
 * Recording timer tick: adds one to activity.recordSeconds, refreshes the timer text and reposts
 * itself on recordHandler every 1000 ms until its callbacks are removed.
 */
package app.listeners;

import com.welrorel.apps.wmcamera.MainActivity;

public final class ElapsedTicker implements Runnable
{
    public final MainActivity activity;

    public ElapsedTicker(final MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.recordSeconds++;
        activity.updateTimerText();
        activity.recordHandler.postDelayed(this, 1000);
    }
}
