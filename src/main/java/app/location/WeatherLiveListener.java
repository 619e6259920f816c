/*
 * Copies the live weather text fields into the shared AppConstants values and flags the watermark
 * for a redraw; forecast results are ignored.
 */
package app.location;

import android.util.Log;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;

import app.image.AppConstants;

/**
 * Writes the live weather that RegeocodeWeatherListener asked for to AppConstants for the
 * watermark.
 */
public final class WeatherLiveListener implements WeatherSearch.OnWeatherSearchListener {

    @Override
    public void onWeatherLiveSearched(LocalWeatherLiveResult result, int rCode) {
        // 1000 is the search SDK's success code; on any other the last values stay.
        if (rCode != AMapException.CODE_AMAP_SUCCESS || result == null || result.getLiveResult() == null) {
            Log.e("WeatherLiveListener", "live weather not found: " + rCode);
            return;
        }
        LocalWeatherLive live = result.getLiveResult();
        AppConstants.weather = live.getWeather();
        AppConstants.temperature = live.getTemperature();
        AppConstants.windDirection = live.getWindDirection();
        AppConstants.windPower = live.getWindPower();
        AppConstants.humidity = live.getHumidity();
        // Raised only on a full update, so a failed search never triggers a redraw.
        AppConstants.reset_watermark = true;
    }

    @Override
    public void onWeatherForecastSearched(LocalWeatherForecastResult result, int rCode) {
        // Only the live weather is asked for (WeatherSearchQuery.WEATHER_TYPE_LIVE).
    }
}
