/*
 * Applies the result of deleting a template file on the UI thread. On success it resets the saved
 * watermark selection if it pointed at the removed template, then drops the model from the
 * activity's template list, updates the adapter and shows a success toast. On failure it shows
 * only a failure toast.
 */
package app.listeners;

import android.content.SharedPreferences;

import app.image.AppUtils;
import com.welrorel.apps.wmcamera.MainActivity;
import com.welrorel.apps.wmcamera.entity.ItemModel;

public final class DeleteTemplateTask implements Runnable{
    public final MainActivity activity;
    public final boolean deleted;
    public final ItemModel model;
    public DeleteTemplateTask(MainActivity activity, boolean deleted, ItemModel model) {
        this.activity = activity;
        this.deleted = deleted;
        this.model = model;
    }

    @Override
    public void run() {
        if (this.deleted) {
            SharedPreferences prefsWatermark = this.activity.prefs;
            // The reset happens only when both the stored file name and the menu name match this
            // model. The empty defaults mean a missing key never matches.
            if (prefsWatermark.getString("watermark_json_file_name", "").equals(this.model.getJsonTemplate()) && prefsWatermark.getString("menu_name", "").equals(this.model.getMenuName())) {
                SharedPreferences.Editor prefsWatermarkEditor = this.activity.prefs.edit();
                prefsWatermarkEditor.putString("watermark_json_file_name", "默认模板");
                prefsWatermarkEditor.putString("menu_name", "通用");
                prefsWatermarkEditor.apply();
            }



            // indexOf compares entries with equals. A result of -1 means the model is already
            // gone, so nothing is removed or notified.
            int index = this.activity.templateList.indexOf(this.model);
            if (index != -1) {
                this.activity.templateList.remove(index);
                this.activity.modelListAdapter.notifyItemRemoved(index);
                // Rebinds the rows from index onward so the rows that moved up show their new
                // positions.
                this.activity.modelListAdapter.notifyItemRangeChanged(index, this.activity.templateList.size());
            }
            AppUtils.showToast(this.activity,"模板删除成功");
        }else {
            AppUtils.showToast(this.activity,"文件删除失败");

        }
    }
}
