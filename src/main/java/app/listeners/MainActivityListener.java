/*
 * Routes three kinds of events into MainActivity. Captured audio buffers go to the media encoder.
 * Mode picks from the bottom menu switch the screen between record, capture and merge layouts. A
 * category pick stores the menu name and shows the watermark list.
 */
package app.listeners;

import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import app.audio.CaptureListener;
import app.image.AppConstants;
import app.image.AppUtils;
import rows.CategoryMenuItemClickListener;
import rows.NavMenuItemClickListener;
import com.welrorel.apps.wmcamera.MainActivity;

public final class MainActivityListener implements CategoryMenuItemClickListener, NavMenuItemClickListener, CaptureListener {
    public final MainActivity activity;
    public MainActivityListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onCaptureListener(byte[] bytes, int size) {
        MainActivity activity = this.activity;
        // Both global stop flags must be false. If either one is set, the PCM buffer is dropped
        // instead of being passed to the encoder.
        if (!AppConstants.audioStop && !AppConstants.videoStop) {
            activity.mediaEncoder.setPcmSource(bytes, size);
        }
    }

    @Override
    public void onItemClick(int position) {
        switch (position) {
            // Record mode shows the record button and the watermark, hides the merge views and
            // clears the lower bar's background. It raises bottomOffset by 45 dp above its initial
            // value and sets reset_watermark.
            case 0: {
                activity.captureMode = "record";
                activity.mergePreviewImage.setVisibility(View.GONE);
                activity.mergeMomoText.setVisibility(View.GONE);
                activity.watermarkLayout.setVisibility(View.VISIBLE);
                activity.patternSettingLayout.setVisibility(View.GONE);
                activity.recordButton.setVisibility(View.VISIBLE);
                activity.captureButton.setVisibility(View.INVISIBLE);
                activity.otherLayout.setBackgroundColor(Color.TRANSPARENT);
                AppConstants.bottomOffset = AppConstants.initBottomOffset + AppUtils.dpToPx(this.activity, 45);
                AppConstants.reset_watermark = true;
                break;
            }
            // Capture mode keeps the watermark and swaps in the capture button. It makes the lower
            // bar white and restores the initial bottom offset.
            case 1:
                activity.captureMode = "capture";
                activity.mergePreviewImage.setVisibility(View.GONE);
                activity.mergeMomoText.setVisibility(View.GONE);
                activity.watermarkLayout.setVisibility(View.VISIBLE);
                activity.patternSettingLayout.setVisibility(View.GONE);
                activity.recordButton.setVisibility(View.INVISIBLE);
                activity.captureButton.setVisibility(View.VISIBLE);
                activity.otherLayout.setBackgroundColor(Color.WHITE);
                activity.resetBottomOffsetInit();
                break;
            // Merge mode hides the watermark and shows the pattern settings, merge preview and
            // text. Before updateMergePreview is called, it builds new paints: a white 3-pixel
            // stroke outline and a red fill at alpha 150 of 255.
            case 2:
                activity.captureMode = "merge";
                activity.recordButton.setVisibility(View.INVISIBLE);
                activity.captureButton.setVisibility(View.VISIBLE);
                activity.mergePreviewImage.setVisibility(View.VISIBLE);
                activity.mergeMomoText.setVisibility(View.VISIBLE);
                activity.watermarkLayout.setVisibility(View.GONE);
                activity.patternSettingLayout.setVisibility(View.VISIBLE);
                activity.gridPaint = new Paint();
                activity.gridPaint.setColor(Color.WHITE);
                activity.gridPaint.setStyle(Paint.Style.STROKE);
                activity.gridPaint.setStrokeWidth(3);
                activity.fillPaint = new Paint();
                activity.fillPaint.setColor(Color.RED);
                activity.fillPaint.setStyle(Paint.Style.FILL);
                activity.fillPaint.setAlpha(150);
                activity.updateMergePreview();
                activity.resetBottomOffsetInit();
                activity.otherLayout.setBackgroundColor(Color.WHITE);
                break;
            // Any other position changes nothing.
            default:
                break;
        }

    }

    @Override
    public void onItemClick(int position, String category) {
        // The category is set before showWatermarkList is called.
        this.activity.currentMenuName = category;
        this.activity.showWatermarkList();

    }
}
