package app.location;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.weather.WeatherSearch;

/**
 * Holds one location client and one weather search; getInstance caches a single instance built
 * from the application context.
 */
public final class LocationWeatherManager {

    public AMapLocationClient locationClient;
    public WeatherSearch weatherSearch;

    public static LocationWeatherManager instance;

    public LocationWeatherManager(Context context) throws Exception {
        // Ensure privacy compliance is handled
        AMapLocationClient.updatePrivacyShow(context, true, true);
        // Privacy status is recorded here, before any AMap client or search object below is
        // constructed.
        AMapLocationClient.updatePrivacyAgree(context, true);
        // The search SDK keeps its own consent, and GeocodeSearch/WeatherSearch refuse to be made
        // without it.
        ServiceSettings.updatePrivacyShow(context, true, true);
        ServiceSettings.updatePrivacyAgree(context, true);

        this.locationClient = new AMapLocationClient(context.getApplicationContext());
        this.weatherSearch = new WeatherSearch(context);
    }

    /**
     * Synchronized so that concurrent first calls build only one instance. If construction throws,
     * the error is rethrown unchecked and instance stays null, so the next call tries again.
     */
    public synchronized static LocationWeatherManager getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new LocationWeatherManager(context.getApplicationContext()); // Use application context
            } catch (Exception e) {
                e.printStackTrace();
                throw new RuntimeException("Failed to create AmapLocation instance", e);
            }
        }
        return instance;
    }

    /**
     * Calling this again does nothing, because each field is checked for null and then cleared.
     */
    public void destroy() {
        if (locationClient != null) {
            locationClient.onDestroy(); // Destroy the location client
            locationClient = null;
        }
        if (weatherSearch != null) {
            
            weatherSearch = null; // Drop the WeatherSearch reference
        }
        // The next getInstance builds a new instance instead of returning this emptied one.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Start AMap location request.
     */
    public void startAmapLocation(Context context, 
            AMapLocationListener locationListener, WeatherSearch.OnWeatherSearchListener weatherListener) {
        // Set the location listener for the client
        locationClient.setLocationListener(locationListener);
        // Set the weather listener for the weather search
        weatherSearch.setOnWeatherSearchListener(weatherListener);

        // Configure location options
        AMapLocationClientOption option = new AMapLocationClientOption();
        // The address is needed with each fix so its fields can be read from the location result.
        option.setNeedAddress(true);
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        // 24 × 60 × 60 × 1000 = 86,400,000 ms between updates.
        option.setInterval(24L * 60 * 60 * 1000); // Set location update interval to 1 day
        option.setOnceLocation(false); // Request continuous location updates
        option.setOnceLocationLatest(true); 
        // With the cache off, each result comes from a new fix rather than a stored location.
        option.setLocationCacheEnable(false);

        // Set the client options and start location updates
        locationClient.setLocationOption(option);
        locationClient.startLocation(); // Start location updates
    }

    /**
     * Stop AMap location updates.
     */
    public void stopAmapLocation() {
        if (locationClient != null) {
            locationClient.stopLocation(); // Stop location updates
        }
    }

    /**
     * Reverse geocodes the point, then RegeocodeWeatherListener starts a weather search for the
     * city it finds. Weather results reach the listener set in startAmapLocation, so that call
     * must come first.
     */
    public void searchWeatherByLocation(Context context, double latitude, double longitude) throws AMapException {
        GeocodeSearch geocodeSearch = new GeocodeSearch(context);
        geocodeSearch.setOnGeocodeSearchListener(new RegeocodeWeatherListener(this));
        // 200f is the search radius in metres around the point; "autonavi" names the coordinate
        // type of the input.
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latitude, longitude), 200f, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);
    }
}
