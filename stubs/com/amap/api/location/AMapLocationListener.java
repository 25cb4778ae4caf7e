// Stand-in for the map-location SDK's listener: receives each fix or error as an AMapLocation.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
