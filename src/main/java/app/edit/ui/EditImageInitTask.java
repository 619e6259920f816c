/*
 * Prepares the edit screen's first watermark, storing the captured background and the new
 * generator on the activity for later composition steps.
 */
package app.edit.ui;

import app.image.BitmapUtils;
import app.watermark.WatermarkGenerator;

import com.amap.api.services.core.AMapException;
import com.welrorel.apps.wmcamera.edit.EditImageActivity;

import java.util.Date;

import org.json.JSONException;

/**
 * Captures the displayed image as the background bitmap and builds the first watermark using the
 * device's current time.
 */
public final class EditImageInitTask implements Runnable {

    private final EditImageActivity activity;

    public EditImageInitTask(final EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.backgroundBitmap = BitmapUtils.getExactViewBitmap(activity.imageView);

        // If the capture yields null, no generator is created and no watermark is made.
        if (activity.backgroundBitmap != null) {
            try {
                // The generator is assigned before generateWatermark is called, and checked
                // exceptions from either call are rethrown unchecked.
                activity.watermarkGenerator = new WatermarkGenerator(activity);
                activity.generateWatermark(new Date());
            } catch (JSONException | AMapException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
