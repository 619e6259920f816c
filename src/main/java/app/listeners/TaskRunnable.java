/*
 * Runs one of several main-screen steps as a Runnable, chosen by action code. Code 0 copies
 * bundled asset folders into app storage once per app version, and 1 switches the record button to
 * its stop state. Code 2 merges the template bitmap into the preview and then queues 3 on the UI
 * thread, which saves the merged image and resets the capture state. Any other code shows a
 * permission-failure toast.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.view.View;

import com.welrorel.apps.wmcamera.MainActivity;
import com.welrorel.apps.wmcamera.R;

import app.image.AppUtils;
import app.image.MediaFileUtils;

public final class TaskRunnable implements Runnable {

    public final int action;
    public final MainActivity activity;

    public TaskRunnable(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        switch (action) {
            case 0:
                // The flag key includes the app version, so a new version finds no flag and copies
                // the assets again.
                String flagKey = "copy_json_template_flag_" + AppUtils.getAppVersionInfo(activity);
                if (!activity.prefs.getBoolean(flagKey, false)) {
                    MediaFileUtils.copyAssetsToFiles(activity, "json", "json");
                    MediaFileUtils.copyAssetsToFiles(activity, "brand_logo", "brand_logo");
                    MediaFileUtils.copyAssetsToFiles(activity, "template_images", "template_images");
                    // Set only after all three copy calls have returned.
                    activity.prefsEditor.putBoolean(flagKey, true).apply();
                }
                break;
            case 1:
                activity.recordButton.setEnabled(true);
                activity.recordButton.setImageResource(R.drawable.stop_record);
                break;
            case 2:
                Bitmap templateBitmap = activity.templateBitmap;
                if (templateBitmap != null) {
                    // Skipped when no template bitmap exists, in which case the preview is saved
                    // unmerged.
                    activity.previewBitmap = MainActivity.combineBitmaps(templateBitmap , activity.previewBitmap);
                }
                // Case 3 touches views, so it is posted to the UI thread rather than run inline.
                activity.runOnUiThread(new TaskRunnable(activity, 3));
                break;
            case 3:
                activity.saveScreenImage(activity.previewBitmap);
                // Clearing the count and bitmaps after saving starts the next merge from empty.
                activity.filledCellCount = 0;
                activity.previewBitmap = null;
                activity.lastBitmap = null;
                activity.viewMediaLayout.setVisibility(View.VISIBLE);
                activity.cancelLayout.setVisibility(View.GONE);
                activity.captureButton.setEnabled(true);
                activity.updateMergePreview();
                break;
            default:
                AppUtils.showToast(activity, "删除失败：权限不足");
                break;
        }
    }
}
