/*
 * Copy action from a template row: asks the activity to copy a template, then shows the watermark
 * list afterwards so the copy can appear in it.
 */
package app.listeners;

import com.welrorel.apps.wmcamera.MainActivity;

import rows.CopyCallback;

public final class CopyClickListener implements CopyCallback
{
    public final MainActivity activity;

    public CopyClickListener(final MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCopyClick()
    {
        activity.copyTemplate();
        activity.showWatermarkList();
    }
}
