package app.mapsearch;

import android.os.Bundle;
import android.os.Message;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.RouteSearch;

/**
 * Runs a bus route query and posts the outcome with arg1 1 and what 100, which the message handler
 * routes to onBusRouteSearched.
 */
public final class BusRouteTask implements Runnable {
    public final RouteSearcher searcher;
    public final RouteSearch.BusRouteQuery query;

    @Override // java.lang.Runnable
    public final void run() {
        RouteSearcher routeSearcher = this.searcher;
        Message obtainMessage = SearchMessageHandler.getInstance().obtainMessage();
        obtainMessage.what = 100;
        obtainMessage.arg1 = 1;
        Bundle bundle = new Bundle();
        BusRouteResult busRouteResult = null;
        try {
            busRouteResult = routeSearcher.calculateBusRoute(query);
            bundle.putInt("errorCode", 1000);
        } catch (AMapException e) {
            bundle.putInt("errorCode", e.getErrorCode());
        } finally {
            obtainMessage.obj = routeSearcher.listener;
            bundle.putParcelable("result", busRouteResult);
            obtainMessage.setData(bundle);
            routeSearcher.handler.sendMessage(obtainMessage);
        }
    }

    public BusRouteTask(RouteSearcher routeSearcher, RouteSearch.BusRouteQuery busRouteQuery) {
        this.searcher = routeSearcher;
        this.query = busRouteQuery;
    }
}
