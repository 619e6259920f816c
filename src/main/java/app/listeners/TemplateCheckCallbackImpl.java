/*
 * Receives the result of a template's system check and moves it onto the UI thread. A result
 * becomes a DeleteConfirmTask for the model and file given here, and an error becomes a
 * PayloadExtraTaskRunnable. runOnUiThread runs the task at once when already on that thread,
 * otherwise it queues it.
 */
package app.listeners;

import com.welrorel.apps.wmcamera.MainActivity;
import com.welrorel.apps.wmcamera.entity.ItemModel;

import java.io.File;

public final class TemplateCheckCallbackImpl implements TemplateCheckCallback
{
    public final MainActivity activity;
    public final ItemModel model;
    public final File file;

    public TemplateCheckCallbackImpl(MainActivity activity, ItemModel model, File file)
    {
        this.activity = activity;
        this.model = model;
        this.file = file;
    }

    @Override
    public void onCheckComplete(boolean isSystem)
    {
        Runnable task = new DeleteConfirmTask(this, isSystem, this.model, this.file);
        this.activity.runOnUiThread(task);
    }

    @Override
    public void onError(Exception e)
    {
        Runnable task = new PayloadExtraTaskRunnable(2, this, e);
        this.activity.runOnUiThread(task);
    }
}
