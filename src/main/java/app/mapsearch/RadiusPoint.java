package app.mapsearch;

import com.amap.api.services.core.LatLonPoint;

/**
 * A coordinate with a radius, used to match cache keys stored at nearby points.
 */
public final class RadiusPoint {
    public LatLonPoint point;
    public double radius;

    public RadiusPoint(double d, double d2, double d3) {
        this.point = null;
        this.radius = 0.0d;
        this.point = new LatLonPoint(d, d2);
        this.radius = d3;
    }

    /**
     * Not symmetric: the other object's radius is the tolerance. Two null points match, but a null
     * point on this side matches nothing else.
     */
    public final boolean matchesWithin(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && RadiusPoint.class == obj.getClass()) {
            LatLonPoint latLonPoint = this.point;
            RadiusPoint radiusPoint = (RadiusPoint) obj;
            LatLonPoint otherPoint = radiusPoint.point;
            if (latLonPoint == otherPoint) {
                return true;
            }
            if (latLonPoint != null && ErrorLogger.distance(latLonPoint, otherPoint) <= radiusPoint.radius) {
                return true;
            }
        }
        return false;
    }
}
