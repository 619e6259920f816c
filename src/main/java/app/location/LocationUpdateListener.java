/*
 * Receives fixes from the location SDK and stores the address, coordinates and speed in the shared
 * AppConstants fields. It then marks the watermark for a redraw and starts a weather search for
 * the same point through LocationWeatherManager.
 */
package app.location;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;

import app.image.AppConstants;

/**
 * Writes each location the client finds to AppConstants for the watermark, then searches the live
 * weather there.
 */
public final class LocationUpdateListener implements AMapLocationListener {

    public final LocationWeatherManager locationManager;
    public final Context context;

    public LocationUpdateListener(LocationWeatherManager locationManager, Context context) {
        this.locationManager = locationManager;
        this.context = context;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // A failed location carries an error code and no place; the last values stay.
        if (location == null || location.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
            Log.e("LocationUpdateListener", location == null ? "no location" : location.getErrorCode() + " " + location.getErrorInfo());
            return;
        }
        AppConstants.address = location.getAddress();
        AppConstants.latitude = location.getLatitude();
        AppConstants.longitude = location.getLongitude();
        // The SDK gives metres per second; the watermark shows kilometres per hour.
        AppConstants.speed = location.getSpeed() * 3.6f;
        // Set after the new values are written, so the watermark is redrawn with them.
        AppConstants.reset_watermark = true;
        try {
            locationManager.searchWeatherByLocation(context, location.getLatitude(), location.getLongitude());
        } catch (AMapException e) {
            Log.e("LocationUpdateListener", "weather search not started", e);
        }
    }
}
