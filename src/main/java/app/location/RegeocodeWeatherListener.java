/*
 * Turns a reverse-geocoding result into a live-weather lookup. On success the address's city
 * becomes a WeatherSearchQuery run on the manager's shared WeatherSearch, whose listener was set
 * in startAmapLocation.
 */
package app.location;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.weather.WeatherSearchQuery;

public final class RegeocodeWeatherListener
        implements GeocodeSearch.OnGeocodeSearchListener {

    public final LocationWeatherManager locationManager;

    public RegeocodeWeatherListener(LocationWeatherManager locationManager) {
        this.locationManager = locationManager;
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // On a failure code or a null result or address, no weather search is started, so the
        // weather listener is never called.
        if (rCode == AMapException.CODE_AMAP_SUCCESS && result != null && result.getRegeocodeAddress() != null) {
            String city = result.getRegeocodeAddress().getCity();
            WeatherSearchQuery query = new WeatherSearchQuery(city, WeatherSearchQuery.WEATHER_TYPE_LIVE);
            locationManager.weatherSearch.setQuery(query);
            locationManager.weatherSearch.searchWeatherAsyn();
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {}
}
