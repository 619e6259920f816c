/*
 * Performs one watermark step for the edit screen, chosen by mode. Mode 0 requests a server time
 * and hands the activity's resultCallback along. Every other mode records a layout name in
 * activity.format and composes background, watermark and overlay with BitmapUtils. It then posts
 * the result to the UI thread as a BitmapLayoutTask. EditToolClickListener starts modes 1 to 4 on
 * the activity's executor.
 */
package app.edit.ui;

import android.graphics.Bitmap;
import android.util.Log;

import app.callback.ServerTimeClient;
import app.image.BitmapUtils;

import com.welrorel.apps.wmcamera.edit.EditImageActivity;

public final class EditImageTask implements Runnable {

    private final EditImageActivity activity;

    private final int mode;

    public EditImageTask(final EditImageActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // This mode only passes the callback along and composes no bitmap itself.
                ServerTimeClient.getServerTime("https://server.example/time.html", activity.resultCallback);
                break;
            case 1:
                try {
                    // The format is set before composing, so it stays recorded even when
                    // composition throws. The confirm button later returns whatever value was last
                    // set here.
                    activity.format = "merge";

                    // In merge mode the overlay is combined with the watermark first, then that
                    // goes bottom-left on the background at offset 10, 10.
                    final Bitmap waterBitmap = BitmapUtils.mergeBitmaps(activity.watermarkBitmap, activity.overlayBitmap, activity);
                    final Bitmap stampedBitmap = BitmapUtils.addWatermarkToBottomLeft(activity.backgroundBitmap, waterBitmap, 10, 10);

                    // Code 4 makes BitmapLayoutTask show the result in mergeLayout. It goes
                    // through runOnUiThread because view updates must happen on the UI thread.
                    activity.runOnUiThread(new BitmapLayoutTask(activity,stampedBitmap, 4));
                } catch (Exception e) {
                    // On any exception the error is only logged and no preview update is posted.
                    Log.e(activity.tag, "生成水印失败", e);
                }
                break;
            case 2:
                try {
                    activity.format = "bottom_right";

                    // In the corner modes the background gets the watermark first, and the overlay
                    // is then placed in the named corner.
                    final Bitmap stampedBitmap = BitmapUtils.addWatermarkToBottomLeft(activity.backgroundBitmap, activity.watermarkBitmap, 10, 10);
                    final Bitmap waterBitmap = BitmapUtils.addBottomRightBitmap(stampedBitmap, activity.overlayBitmap, activity);
                    // Code 6 is not a listed case in BitmapLayoutTask, so it falls to the default
                    // there and uses rightBottomLayout.
                    activity.runOnUiThread(new BitmapLayoutTask(activity,waterBitmap, 6));
                } catch (Exception e) {
                    Log.e(activity.tag, "生成水印失败", e);
                }
                break;
            case 3:
                try {
                    activity.format = "top_right";

                    final Bitmap stampedBitmap = BitmapUtils.addWatermarkToBottomLeft(activity.backgroundBitmap, activity.watermarkBitmap, 10, 10);
                    final Bitmap waterBitmap = BitmapUtils.addTopRightBitmap(stampedBitmap, activity.overlayBitmap, activity);
                    // Code 3 shows the result in topRightLayout.
                    activity.runOnUiThread(new BitmapLayoutTask(activity,waterBitmap, 3));
                } catch (Exception e) {
                    Log.e(activity.tag, "生成水印失败", e);
                }
                break;
            // This branch serves mode 4 from EditToolClickListener and any other unlisted mode,
            // placing the overlay top-left.
            default:
                try {
                    activity.format = "top_left";

                    final Bitmap stampedBitmap = BitmapUtils.addWatermarkToBottomLeft(activity.backgroundBitmap, activity.watermarkBitmap, 10, 10);
                    final Bitmap waterBitmap = BitmapUtils.addTopLeftBitmap(stampedBitmap, activity.overlayBitmap, activity);
                    // Code 5 shows the result in leftTopLayout.
                    activity.runOnUiThread(new BitmapLayoutTask(activity,waterBitmap, 5));
                } catch (Exception e) {
                    Log.e(activity.tag, "生成水印失败", e);
                }
        }
    }
}
