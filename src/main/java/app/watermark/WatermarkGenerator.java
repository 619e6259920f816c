/*
 * Builds a watermark bitmap for the edit screen. generateWatermarkBitmap reads the chosen template
 * from the app's preferences, packs the given values into a WMModel through createModel, and hands
 * both to WatermarkRenderer. createModel is static and is also called by WatermarkRender for the
 * camera preview.
 */
package app.watermark;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.amap.api.services.core.AMapException;
import com.welrorel.apps.wmcamera.edit.EditImageActivity;
import com.welrorel.apps.wmcamera.entity.WMModel;

import org.json.JSONException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.image.AppUtils;
import app.image.WatermarkRenderer;

/**
 * The active template as a bitmap, with the given live values.
 */
public final class WatermarkGenerator {
    public final EditImageActivity activity;

    public WatermarkGenerator(EditImageActivity activity) throws AMapException {
        this.activity = activity;
    }

    /**
     * Draws the template chosen in the preferences (menu_name / watermark_json_file_name, by
     * default 考勤打卡/上班打卡) at the width of the template previews, 3/5 of the screen.
     */
    public Bitmap generateWatermarkBitmap(Date date, String address, double latitude, double longitude, float speed,
                                          String weather, String temperature, String windDirection, String windPower,
                                          String humidity) throws JSONException {
        SharedPreferences prefs = activity.getSharedPreferences("MyAppPreferences", Context.MODE_PRIVATE);
        String menuName = prefs.getString("menu_name", "考勤打卡");
        String templateName = prefs.getString("watermark_json_file_name", "上班打卡");

        WMModel model = createModel(date, address, latitude, longitude, speed, weather, temperature, windDirection,
                windPower, humidity);

        // Integer arithmetic truncates: a 1080-pixel screen gives 1080 * 3 / 5 = 648.
        int width = AppUtils.getScreenWidth(activity) * 3 / 5;
        return WatermarkRenderer.createBitmapFromJson(activity, menuName, templateName, model, width);
    }

    /**
     * The values a template shows: the time and date, the place, the speed in km/h and the weather.
     */
    public static WMModel createModel(Date date, String address, double latitude, double longitude, float speed,
                                      String weather, String temperature, String windDirection, String windPower,
                                      String humidity) {
        WMModel model = new WMModel();
        // The time is fixed here as 24-hour HH:mm, e.g. 08:05; the raw date goes into the model as
        // well.
        model.setTime(new SimpleDateFormat("HH:mm", Locale.CHINA).format(date));
        model.setBrandLogo("");
        model.setDate(date);
        model.setLocation(address);
        model.setLatitude(latitude);
        model.setLongitude(longitude);
        // One decimal, rounded, e.g. 3.14f gives "3.1 公里/小时". With no locale given, the decimal
        // mark follows the device's default locale.
        model.setSpeed(String.format("%.1f 公里/小时", speed));
        model.setWeather(weather);
        model.setTemperature(temperature);
        model.setWindDirection(windDirection);
        model.setWindPower(windPower);
        model.setHumidity(humidity);
        return model;
    }
}
