package app.mapsearch;

import android.os.BaseBundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.amap.api.services.auto.AutoTSearch;
import com.amap.api.services.busline.BusLineSearch;
import com.amap.api.services.busline.BusStationSearch;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.nearby.NearbySearch;
import com.amap.api.services.nearby.NearbySearchResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.poisearch.PoiSearchV2;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.BusRouteResultV2;
import com.amap.api.services.route.DistanceResult;
import com.amap.api.services.route.DistanceSearch;
import com.amap.api.services.route.DriveRoutePlanResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveRouteResultV2;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RideRouteResultV2;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.RouteSearchV2;
import com.amap.api.services.route.TruckRouteRestult;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.route.WalkRouteResultV2;
import com.amap.api.services.routepoisearch.RoutePOISearch;
import com.amap.api.services.share.ShareSearch;
import com.amap.api.services.weather.WeatherSearch;

import java.util.List;

/**
 * Delivers search results to their listeners. arg1 picks the search type, what picks the result
 * kind, and obj carries either the listener or a holder with listener and result. Every listener
 * is called on the thread of this handler's looper.
 */
public final class SearchMessageHandler extends Handler {
    /**
     * Shared instance, created lazily by getInstance and always bound to the main looper.
     */
    public static SearchMessageHandler instance;

    /**
     * Any Throwable from a cast or a listener is caught and logged below, so one bad message
     * cannot end the looper's dispatch. Messages with an unknown arg1, including 15, are dropped.
     */
    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        BaseBundle data;
        try {
            // arg1 101 marks results of the V2 route search
            if (message.arg1 == 101) {
                dispatchRouteSearchV2(message);
                return;
            }
            // Code 1000 is the success code across these searches; the route tasks put it in
            // "errorCode" when the query returns normally.
            switch (message.arg1) {
                case 1:
                    dispatchRouteSearch(message);
                    return;
                case 2:
                    // Geocoding carries the status in arg2. 201 is reverse geocoding and 200 is
                    // forward geocoding; any other what is ignored.
                    if (message.what == 201) {
                        RegeocodeHolder regeocodeHolder = (RegeocodeHolder) message.obj;
                        if (regeocodeHolder != null) {
                            GeocodeSearch.OnGeocodeSearchListener onGeocodeSearchListener = regeocodeHolder.listener;
                            if (onGeocodeSearchListener != null) {
                                onGeocodeSearchListener.onRegeocodeSearched(regeocodeHolder.result, message.arg2);
                            }
                        }
                    } else if (message.what == 200) {
                        GeocodeHolder geocodeHolder = (GeocodeHolder) message.obj;
                        if (geocodeHolder != null) {
                            GeocodeSearch.OnGeocodeSearchListener onGeocodeSearchListener = geocodeHolder.listener;
                            if (onGeocodeSearchListener != null) {
                                onGeocodeSearchListener.onGeocodeSearched(geocodeHolder.result, message.arg2);
                            }
                        }
                    }
                    return;
                case 3:
                    // Here what doubles as the status. The result is handed on only for 1000;
                    // otherwise the listener gets null together with the code.
                    if (((BusLineHolder) message.obj) != null) {
                        BusLineSearch.OnBusLineSearchListener onBusLineSearchListener = ((BusLineHolder) message.obj).listener;
                        if (onBusLineSearchListener != null) {
                            onBusLineSearchListener.onBusLineSearched(message.what == 1000 ? ((BusLineHolder) message.obj).result : null, message.what);
                            return;
                        }
                        return;
                    }
                    return;
                case 4:
                    // obj is the listener itself, and the result travels in the data bundle under
                    // "result".
                    DistrictSearch.OnDistrictSearchListener onDistrictSearchListener = (DistrictSearch.OnDistrictSearchListener) message.obj;
                    if (onDistrictSearchListener != null) {
                        onDistrictSearchListener.onDistrictSearched((DistrictResult) message.getData().getParcelable("result"));
                        return;
                    }
                    return;
                case 5:
                    Inputtips.InputtipsListener inputtipsListener = (Inputtips.InputtipsListener) message.obj;
                    if (inputtipsListener != null) {
                        // Same rule as bus lines: the tips list is read only when what is 1000.
                        inputtipsListener.onGetInputtips(message.what == 1000 ? message.getData().getParcelableArrayList("result") : null, message.what);
                        return;
                    }
                    return;
                case 6:
                    dispatchPoiSearch(message);
                    return;
                case 7:
                    if (((BusStationHolder) message.obj) != null) {
                        BusStationSearch.OnBusStationSearchListener onBusStationSearchListener = ((BusStationHolder) message.obj).listener;
                        if (onBusStationSearchListener != null) {
                            onBusStationSearchListener.onBusStationSearched(message.what == 1000 ? ((BusStationHolder) message.obj).result : null, message.what);
                            return;
                        }
                        return;
                    }
                    return;
                case 8:
                    // obj is the listener list itself, and a null or empty list notifies nobody.
                    // what is passed through as the status.
                    List<NearbySearch.NearbyListener> list = (List) message.obj;
                    if (list != null && list.size() != 0) {
                        for (NearbySearch.NearbyListener nearbyListener : list) {
                            nearbyListener.onUserInfoCleared(message.what);
                        }
                        return;
                    }
                    return;
                case 9:
                    NearbyInfoHolder nearbyInfoHolder = (NearbyInfoHolder) message.obj;
                    if (nearbyInfoHolder != null) {
                        List<NearbySearch.NearbyListener> list2 = nearbyInfoHolder.listeners;
                        if (list2 != null && list2.size() != 0) {
                            // Every listener gets the same result, or null when what is not 1000.
                            NearbySearchResult nearbySearchResult = message.what == 1000 ? nearbyInfoHolder.result : null;
                            for (NearbySearch.NearbyListener nearbyListener2 : list2) {
                                nearbyListener2.onNearbyInfoSearched(nearbySearchResult, message.what);
                            }
                            return;
                        }
                        return;
                    }
                    return;
                case 10:
                    List<NearbySearch.NearbyListener> list3 = (List) message.obj;
                    if (list3 != null && list3.size() != 0) {
                        for (NearbySearch.NearbyListener nearbyListener3 : list3) {
                            nearbyListener3.onNearbyInfoUploaded(message.what);
                        }
                        return;
                    }
                    return;
                case 11:
                    // arg2 is the status and what picks the kind of share link. Values outside
                    // 1100 to 1105 are ignored.
                    int i = message.arg2;
                    ShareSearch.OnShareSearchListener onShareSearchListener = (ShareSearch.OnShareSearchListener) message.obj;
                    String string = message.getData().getString("shareurlkey");
                    if (onShareSearchListener != null) {
                        switch (message.what) {
                            case 1100:
                                onShareSearchListener.onPoiShareUrlSearched(string, i);
                                break;
                            case 1101:
                                onShareSearchListener.onLocationShareUrlSearched(string, i);
                                break;
                            case 1102:
                                onShareSearchListener.onNaviShareUrlSearched(string, i);
                                break;
                            case 1103:
                                onShareSearchListener.onBusRouteShareUrlSearched(string, i);
                                break;
                            case 1104:
                                onShareSearchListener.onDrivingRouteShareUrlSearched(string, i);
                                break;
                            case 1105:
                                onShareSearchListener.onWalkRouteShareUrlSearched(string, i);
                                break;
                        }
                        return;
                    }
                    return;
                case 12:
                    // 700 is a cloud search result and 701 a cloud item detail; arg2 carries the
                    // status.
                    if (message.what == 700) {
                        if (((CloudResultHolder) message.obj) != null) {
                            ((CloudResultHolder) message.obj).listener.onCloudSearched(((CloudResultHolder) message.obj).result, message.arg2);
                            return;
                        }
                        return;
                    } else if (message.what == 701 && ((CloudItemHolder) message.obj) != null) {
                        ((CloudItemHolder) message.obj).listener.onCloudItemDetailSearched(((CloudItemHolder) message.obj).item, message.arg2);
                        return;
                    } else {
                        return;
                    }
                case 13:
                    dispatchWeatherSearch(message);
                    return;
                case 14:
                    // The status comes from the bundle, not from what. A missing holder, listener
                    // or bundle drops the message.
                    if (((RoutePoiHolder) message.obj) != null && ((RoutePoiHolder) message.obj).listener != null && (data = message.getData()) != null) {
                        ((RoutePoiHolder) message.obj).listener.onRoutePoiSearched(((RoutePoiHolder) message.obj).result, data.getInt("errorCode"));
                        return;
                    }
                    return;
                case 15:
                default:
                    return;
                case 16:
                    DistanceSearch.OnDistanceSearchListener onDistanceSearchListener = (DistanceSearch.OnDistanceSearchListener) message.obj;
                    // Only what 400 is delivered; other values are dropped.
                    if (onDistanceSearchListener != null && message.what == 400) {
                        BaseBundle data2 = message.getData();
                        if (data2 != null) {
                            onDistanceSearchListener.onDistanceSearched((DistanceResult) message.getData().getParcelable("result"), data2.getInt("errorCode"));
                            return;
                        }
                        return;
                    }
                    return;
                case 17:
                    RouteSearch.OnTruckRouteSearchListener onTruckRouteSearchListener = (RouteSearch.OnTruckRouteSearchListener) message.obj;
                    // Only what 104 is delivered.
                    if (onTruckRouteSearchListener != null && message.what == 104) {
                        BaseBundle data3 = message.getData();
                        if (data3 != null) {
                            onTruckRouteSearchListener.onTruckRouteSearched((TruckRouteRestult) message.getData().getParcelable("result"), data3.getInt("errorCode"));
                            return;
                        }
                        return;
                    }
                    return;
                case 18:
                    RouteSearch.OnRoutePlanSearchListener onRoutePlanSearchListener = (RouteSearch.OnRoutePlanSearchListener) message.obj;
                    // Only what 105 is delivered.
                    if (onRoutePlanSearchListener != null && message.what == 105) {
                        BaseBundle data4 = message.getData();
                        if (data4 != null) {
                            onRoutePlanSearchListener.onDriveRoutePlanSearched((DriveRoutePlanResult) message.getData().getParcelable("result"), data4.getInt("errorCode"));
                            return;
                        }
                        return;
                    }
                    return;
                case 19:
                    dispatchPoiSearchV2(message);
                    return;
                case 20:
                    // Only what 600 is handled. The bundle is checked before the listener, so a
                    // missing bundle drops the message even when a listener exists.
                    if (message.what == 600) {
                        ChargeStationHolder chargeStationHolder = (ChargeStationHolder) message.obj;
                        if (chargeStationHolder == null) {
                            return;
                        }
                        AutoTSearch.OnChargeStationListener onChargeStationListener = chargeStationHolder.listener;
                        BaseBundle data5 = message.getData();
                        if (data5 == null) {
                            return;
                        }
                        int i2 = data5.getInt("errorCode");
                        if (onChargeStationListener != null) {
                            onChargeStationListener.onChargeStationSearched(((ChargeStationHolder) message.obj).result, i2);
                            return;
                        }
                        return;
                    }
                    return;
            }
        } catch (Throwable th) {
            ErrorLogger.log(th, "MessageHandler", "handleMessage");
        }
    }

    /**
     * Handles arg1 6. 600 carries a result page and 602 a single item, and the status is the
     * bundle's "errorCode". Other what values do nothing.
     */
    public static void dispatchPoiSearch(Message message) {
        if (message.what == 600) {
            PoiResultHolder poiResultHolder = (PoiResultHolder) message.obj;
            if (poiResultHolder == null) {
                return;
            }
            PoiSearch.OnPoiSearchListener onPoiSearchListener = poiResultHolder.listener;
            if (onPoiSearchListener == null) {
                return;
            }
            BaseBundle data = message.getData();
            if (data != null) {
                onPoiSearchListener.onPoiSearched(poiResultHolder.result, data.getInt("errorCode"));
            }
        } else if (message.what == 602) {
            PoiItemResultHolder poiItemResultHolder = (PoiItemResultHolder) message.obj;
            if (poiItemResultHolder == null) {
                return;
            }
            PoiSearch.OnPoiSearchListener onPoiSearchListener = poiItemResultHolder.listener;
            BaseBundle data = message.getData();
            if (data != null) {
                onPoiSearchListener.onPoiItemSearched(poiItemResultHolder.item, data.getInt("errorCode"));
            }
        }
    }

    /**
     * Handles arg1 19 with the same layout as dispatchPoiSearch: 603 is a result page and 604 a
     * single item.
     */
    public static void dispatchPoiSearchV2(Message message) {
        if (message.what == 603) {
            PoiV2ResultHolder poiV2ResultHolder = (PoiV2ResultHolder) message.obj;
            if (poiV2ResultHolder == null) {
                return;
            }
            PoiSearchV2.OnPoiSearchListener onPoiSearchListener = poiV2ResultHolder.listener;
            if (onPoiSearchListener == null) {
                return;
            }
            BaseBundle data = message.getData();
            if (data != null) {
                onPoiSearchListener.onPoiSearched(poiV2ResultHolder.result, data.getInt("errorCode"));
            }
        } else if (message.what == 604) {
            PoiItemV2ResultHolder poiItemV2ResultHolder = (PoiItemV2ResultHolder) message.obj;
            if (poiItemV2ResultHolder == null) {
                return;
            }
            PoiSearchV2.OnPoiSearchListener onPoiSearchListener = poiItemV2ResultHolder.listener;
            BaseBundle data = message.getData();
            if (data != null) {
                onPoiSearchListener.onPoiItemSearched(poiItemV2ResultHolder.item, data.getInt("errorCode"));
            }
        }
    }

    /**
     * Handles arg1 13. 1301 delivers live weather and 1302 a forecast; anything else is ignored.
     * Nothing is called when the holder, listener or bundle is missing.
     */
    public static void dispatchWeatherSearch(Message message) {
        BaseBundle data;
        if (message.what == 1301) {
            WeatherLiveHolder weatherLiveHolder = (WeatherLiveHolder) message.obj;
            if (weatherLiveHolder == null) {
                return;
            }
            WeatherSearch.OnWeatherSearchListener onWeatherSearchListener = weatherLiveHolder.listener;
            if (onWeatherSearchListener == null || (data = message.getData()) == null) {
                return;
            }
            onWeatherSearchListener.onWeatherLiveSearched(weatherLiveHolder.result, data.getInt("errorCode"));
        } else if (message.what != 1302) {
        } else {
            WeatherForecastHolder weatherForecastHolder = (WeatherForecastHolder) message.obj;
            if (weatherForecastHolder == null) {
                return;
            }
            WeatherSearch.OnWeatherSearchListener onWeatherSearchListener2 = weatherForecastHolder.listener;
            if (onWeatherSearchListener2 == null) {
                return;
            }
            BaseBundle data2 = message.getData();
            if (data2 != null) {
                onWeatherSearchListener2.onWeatherForecastSearched(weatherForecastHolder.result, data2.getInt("errorCode"));
            }
        }
    }

    /**
     * Handles arg1 1. Here obj is the listener itself and the result is read from the bundle under
     * "result". what 100 to 104 select the callback, and other values are ignored. getInt yields 0
     * when "errorCode" was never put.
     */
    public static void dispatchRouteSearch(Message message) {
        BaseBundle data;
        RouteSearch.OnRouteSearchListener onRouteSearchListener = (RouteSearch.OnRouteSearchListener) message.obj;
        if (onRouteSearchListener == null) {
            return;
        }
        if (message.what == 100) {
            BaseBundle data2 = message.getData();
            if (data2 != null) {
                onRouteSearchListener.onBusRouteSearched((BusRouteResult) message.getData().getParcelable("result"), data2.getInt("errorCode"));
            }
        } else if (message.what == 101) {
            BaseBundle data3 = message.getData();
            if (data3 != null) {
                onRouteSearchListener.onDriveRouteSearched((DriveRouteResult) message.getData().getParcelable("result"), data3.getInt("errorCode"));
            }
        } else if (message.what == 102) {
            BaseBundle data4 = message.getData();
            if (data4 != null) {
                onRouteSearchListener.onWalkRouteSearched((WalkRouteResult) message.getData().getParcelable("result"), data4.getInt("errorCode"));
            }
        } else if (message.what == 103) {
            BaseBundle data5 = message.getData();
            if (data5 != null) {
                onRouteSearchListener.onRideRouteSearched((RideRouteResult) message.getData().getParcelable("result"), data5.getInt("errorCode"));
            }
        } else if (message.what != 104 || (data = message.getData()) == null) {
        } else {
            onRouteSearchListener.onRideRouteSearched((RideRouteResult) message.getData().getParcelable("result"), data.getInt("errorCode"));
        }
    }

    /**
     * Handles arg1 101 with the same layout as dispatchRouteSearch, using what 100 to 103 and the
     * V2 result types.
     */
    public static void dispatchRouteSearchV2(Message message) {
        BaseBundle data;
        RouteSearchV2.OnRouteSearchListener onRouteSearchListener = (RouteSearchV2.OnRouteSearchListener) message.obj;
        if (onRouteSearchListener == null) {
            return;
        }
        if (message.what == 101) {
            BaseBundle data2 = message.getData();
            if (data2 != null) {
                onRouteSearchListener.onDriveRouteSearched((DriveRouteResultV2) message.getData().getParcelable("result"), data2.getInt("errorCode"));
            }
        } else if (message.what == 100) {
            BaseBundle data3 = message.getData();
            if (data3 != null) {
                onRouteSearchListener.onBusRouteSearched((BusRouteResultV2) message.getData().getParcelable("result"), data3.getInt("errorCode"));
            }
        } else if (message.what == 102) {
            BaseBundle data4 = message.getData();
            if (data4 != null) {
                onRouteSearchListener.onWalkRouteSearched((WalkRouteResultV2) message.getData().getParcelable("result"), data4.getInt("errorCode"));
            }
        } else if (message.what != 103 || (data = message.getData()) == null) {
        } else {
            onRouteSearchListener.onRideRouteSearched((RideRouteResultV2) message.getData().getParcelable("result"), data.getInt("errorCode"));
        }
    }

    /**
     * The static synchronized method and the inner block both lock the class object, so two
     * threads cannot create two instances.
     */
    public static synchronized SearchMessageHandler getInstance() {
        SearchMessageHandler searchMessageHandler;
        synchronized (SearchMessageHandler.class) {
            if (instance == null) {
                // On the main thread the no-argument constructor binds to the current looper,
                // which is the main one. From any other thread, including one with no looper, the
                // main looper is passed explicitly. Either way, callbacks run on the main thread.
                if (Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper()) {
                    instance = new SearchMessageHandler();
                } else {
                    instance = new SearchMessageHandler(Looper.getMainLooper());
                }
            }
            searchMessageHandler = instance;
        }
        return searchMessageHandler;
    }

    public SearchMessageHandler() {
    }

    public SearchMessageHandler(Looper looper) {
        super(looper);
    }
}
