/*
 * Handles two kinds of result for the edit screen. A picked logo returned from another activity
 * becomes the overlay bitmap and then the watermark is reset. A reported time regenerates the
 * watermark for that date.
 */
package app.edit.ui;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.callback.TimeCallback;
import app.image.MediaFileUtils;

import com.amap.api.services.core.AMapException;
import com.welrorel.apps.wmcamera.edit.EditImageActivity;

import java.util.Date;

import org.json.JSONException;

public final class EditImageResultHandler implements TimeCallback, ActivityResultCallback {

    private final EditImageActivity activity;

    public EditImageResultHandler(final EditImageActivity activity) {
        this.activity = activity;
    }

    /**
     * Only a RESULT_OK result with a non-null intent changes anything. The raw callback type
     * delivers the result as Object, so it is cast to ActivityResult.
     */
    @Override
    public void onActivityResult(final Object result) {
        final ActivityResult activityResult = ((ActivityResult) result);

        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            final Intent data = activityResult.getData();
            if (data != null) {
                activity.categoryName = data.getStringExtra("category_name");
                activity.fileName = data.getStringExtra("file_name");
                activity.itemName = data.getStringExtra("name");

                final int width;
                // The 品牌图 item is sized to two thirds of halfScreenWidth and others to the full
                // half width. The multiplication comes before the division, so 540 gives 1080 / 3
                // = 360 and 541 gives 1082 / 3 = 360.
                if (activity.itemName.equals("品牌图")) {
                    width = 2 * activity.halfScreenWidth / 3;
                } else {
                    width = activity.halfScreenWidth;
                }

                activity.overlayBitmap = MediaFileUtils.getImageBitmap(activity, activity.fileName, activity.categoryName, width);

                // 调用生成水印逻辑
                activity.resetWatermark();
            }
        }
    }

    @Override
    public void onGetTimeComplete(Date date) {
        try {
            activity.generateWatermark(date);
        } catch (JSONException e) {
            Log.e(activity.tag, "生成水印位图失败", e);
        }
    }

}
