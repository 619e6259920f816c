/*
 * Shows the dialog that follows a template's system check; TemplateCheckCallbackImpl builds this
 * task with the check result and posts it to the UI thread. A system template gets only a notice.
 * Any other template gets a confirmation naming model.getJsonTemplate(). Its positive button hands
 * the activity, model and file to DeleteFileDialogListener.
 */
package app.listeners;

import android.app.AlertDialog;

import com.welrorel.apps.wmcamera.MainActivity;
import com.welrorel.apps.wmcamera.entity.ItemModel;

import java.io.File;

public final class DeleteConfirmTask implements Runnable
{
    public final TemplateCheckCallbackImpl owner;
    public final boolean isSystem;
    public final ItemModel model;
    public final File file;

    public DeleteConfirmTask(final TemplateCheckCallbackImpl owner, final boolean isSystem, final ItemModel model, final File file)
    {
        this.owner = owner;
        this.isSystem = isSystem;
        this.model = model;
        this.file = file;
    }

    @Override
    public final void run()
    {
        final MainActivity activity = owner.activity;

        // A null button listener still closes the dialog when tapped, so the notice and the cancel
        // button need no handler.
        if (isSystem)
        {
            new AlertDialog.Builder(activity)
                    .setTitle("系统模板保护")
                    .setMessage("系统内置模板不可删除！")
                    .setPositiveButton("知道了", null)
                    .show();
        }
        else
        {
            new AlertDialog.Builder(activity)
                    .setTitle("确认删除")
                    .setMessage("确定要删除模板 \"" + model.getJsonTemplate() + "\" 吗？")
                    .setPositiveButton("永久删除",
                            new DeleteFileDialogListener(activity, model, file))
                    .setNegativeButton("取消", null)
                    .show();
        }
    }
}
