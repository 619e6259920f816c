package app.mapsearch;

import android.os.Bundle;
import android.os.Message;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;

/**
 * Runs a drive route query and posts the outcome with arg1 1 and what 101, which the message
 * handler routes to onDriveRouteSearched.
 */
public final class DriveRouteTask implements Runnable {
    public final RouteSearcher searcher;
    public final RouteSearch.DriveRouteQuery query;

    @Override // java.lang.Runnable
    public final void run() {
        RouteSearcher routeSearcher = this.searcher;
        Message obtainMessage = SearchMessageHandler.getInstance().obtainMessage();
        obtainMessage.what = 101;
        obtainMessage.arg1 = 1;
        Bundle bundle = new Bundle();
        DriveRouteResult driveRouteResult = null;
        try {
            driveRouteResult = routeSearcher.calculateDriveRoute(query);
            bundle.putInt("errorCode", 1000);
        } catch (AMapException e) {
            bundle.putInt("errorCode", e.getErrorCode());
        } finally {
            obtainMessage.obj = routeSearcher.listener;
            bundle.putParcelable("result", driveRouteResult);
            obtainMessage.setData(bundle);
            routeSearcher.handler.sendMessage(obtainMessage);
        }
    }

    public DriveRouteTask(RouteSearcher routeSearcher, RouteSearch.DriveRouteQuery driveRouteQuery) {
        this.searcher = routeSearcher;
        this.query = driveRouteQuery;
    }
}
