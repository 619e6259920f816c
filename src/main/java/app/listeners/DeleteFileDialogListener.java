/*
 * Confirms one of two deletions, chosen by which constructor built the listener. The (activity,
 * file, name) form deletes a watermark template file at once. The (activity, item, file) form
 * passes the item and file to a FileTask on a new thread. The template path reports each outcome
 * by log and toast.
 */
package app.listeners;

import android.content.DialogInterface;
import android.util.Log;

import com.welrorel.apps.wmcamera.MainActivity;
import com.welrorel.apps.wmcamera.entity.ItemModel;

import java.io.File;

import app.image.AppUtils;

public final class DeleteFileDialogListener implements DialogInterface.OnClickListener {

    public final int action;
    public final MainActivity activity;
    /**
     * Holds the template name for action 0, used only in log lines, or the ItemModel for action 1.
     */
    public final Object data;
    public final File file;

    public DeleteFileDialogListener(MainActivity activity,File file, String templateFile) {
        this.action = 0;
        this.activity = activity;
        this.file = file;
        this.data = templateFile;
    }

    public DeleteFileDialogListener(MainActivity activity, ItemModel itemModel, File file) {
        this.action = 1;
        this.activity = activity;
        this.data = itemModel;
        this.file = file;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Object data = this.data;
        File file = this.file;
        MainActivity activity = this.activity;
        switch (action) {
            case 0:
                if (file.exists()) {
                    if (file.delete()) {
                        Log.d("deleteTemplate", "文件删除成功: " + data);
                        // After a successful delete the saved template and menu selections are
                        // reset to fixed defaults, so the screen does not point at the removed
                        // file; a failed or missing file leaves them unchanged.
                        activity.prefsEditor.putString("watermark_json_file_name", "上班打卡").apply();
                        activity.prefsEditor.putString("menu_name", "考勤打卡").apply();
                        AppUtils.showToast(activity, "文件删除成功！");
                    } else {
                        Log.e("deleteTemplate", "文件删除失败");
                        AppUtils.showToast(activity, "文件删除失败！");
                    }
                } else {
                    Log.e("deleteTemplate", "文件不存在: " + data);
                    AppUtils.showToast(activity, "文件不存在！");
                }
                break;
            default:
                // The item path does its work on a separate thread, so onClick returns without
                // waiting.
                new Thread(new FileTask(activity, (ItemModel) data, file)).start();
                break;
        }
    }
}
