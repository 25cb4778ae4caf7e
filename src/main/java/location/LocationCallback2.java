/*
 * Receives one converted location result together with the raw AMap fix it was built from.
 */
package location;

import com.amap.api.location.AMapLocation;

@FunctionalInterface
public interface LocationCallback2 {
    void handleLocationResult(Result2<LocationInfo> result, AMapLocation _location);
}
