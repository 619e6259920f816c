package app.mapsearch;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * Cache whose keys may carry an area, so a lookup can hit an entry stored under the same name at a
 * nearby point.
 */
public final class NamedPointCache extends MapCacheBase {
    public double distance = 0.0d;

    public final double getDistance() {
        return this.distance;
    }

    /**
     * Takes the distance from the source only when one is given; a null source keeps the previous
     * value.
     */
    @Override // app.mapsearch.MapCacheBase
    public final void load(LocationSource locationSource) {
        super.load(locationSource);
        if (locationSource != null) {
            this.distance = locationSource.getDistance();
        }
    }

    public NamedPointCache(String... strArr) {
        super(strArr);
    }

    /**
     * A key without an area uses exact map lookup. With an area, keys are scanned in map order.
     * The first key with an equal name whose stored point lies within the query's radius counts as
     * a hit. Null keys and null names are skipped.
     */
    @Override // app.mapsearch.MapCacheBase
    public final boolean contains(LinkedHashMap linkedHashMap, CacheKey cacheKey) {
        if (linkedHashMap != null && cacheKey != null) {
            if (cacheKey.area == null) {
                return linkedHashMap.containsKey(cacheKey);
            }
            for (CacheKey cacheKey2 : (Set<CacheKey>) linkedHashMap.keySet()) {
                if (cacheKey2 != null) {
                    String name = cacheKey2.name;
                    if (name != null && name.equals(cacheKey.name)) {
                        RadiusPoint area = cacheKey2.area;
                        if (area instanceof RadiusPoint && area.matchesWithin(cacheKey.area)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Same matching rule as contains; returns the value of the first matching key, or null.
     */
    @Override // app.mapsearch.MapCacheBase
    public final Object get(LinkedHashMap linkedHashMap, CacheKey cacheKey) {
        if (linkedHashMap != null && cacheKey != null) {
            if (cacheKey.area == null) {
                return linkedHashMap.get(cacheKey);
            }
            for (CacheKey cacheKey2 : (Set<CacheKey>) linkedHashMap.keySet()) {
                if (cacheKey2 != null) {
                    String name = cacheKey2.name;
                    if (name != null && name.equals(cacheKey.name)) {
                        RadiusPoint area = cacheKey2.area;
                        if (area instanceof RadiusPoint && area.matchesWithin(cacheKey.area)) {
                            return linkedHashMap.get(cacheKey2);
                        }
                    }
                }
            }
        }
        return null;
    }

    @Override // app.mapsearch.MapCacheBase
    public final void remove(LinkedHashMap linkedHashMap, CacheKey cacheKey) {
        if (linkedHashMap != null && cacheKey != null) {
            if (cacheKey.area == null) {
                linkedHashMap.remove(cacheKey);
                return;
            }
            // The match is found first and removed after the loop, because removing from the map
            // while iterating its key set would throw ConcurrentModificationException.
            Iterator it = linkedHashMap.keySet().iterator();
            CacheKey cacheKey2;
            while (true) {
                if (!it.hasNext()) {
                    cacheKey2 = null;
                    break;
                }
                cacheKey2 = (CacheKey) it.next();
                if (cacheKey2 == null) {
                    continue;
                }
                String name = cacheKey2.name;
                if (name == null || !name.equals(cacheKey.name)) {
                    continue;
                }
                RadiusPoint area = cacheKey2.area;
                if (area instanceof RadiusPoint && area.matchesWithin(cacheKey.area)) {
                    break;
                }
            }
            if (cacheKey2 != null) {
                linkedHashMap.remove(cacheKey2);
            }
        }
    }
}
