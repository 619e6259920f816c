package app.watermark;

import android.graphics.Bitmap;

import com.amap.api.services.core.AMapException;
import com.welrorel.apps.wmcamera.edit.EditImageActivity;

import org.json.JSONException;

import java.util.Date;

/**
 * The active template as a bitmap, with the given live values.
 */
public final class WatermarkGenerator {

    public WatermarkGenerator(EditImageActivity activity) throws AMapException {
        throw new UnsupportedOperationException("written with issue \"Templates\"");
    }

    public Bitmap generateWatermarkBitmap(Date date, String address, double latitude, double longitude, float speed,
                                          String weather, String temperature, String windDirection, String windPower,
                                          String humidity) throws JSONException {
        throw new UnsupportedOperationException("written with issue \"Templates\"");
    }
}
