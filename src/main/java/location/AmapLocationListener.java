package location;

import android.location.Location;

import com.amap.api.location.AMapLocation;

/**
 * Receives the fixes of the app's location clients (AmapLocationClient and the location utils
 * behind it).
 */
public interface AmapLocationListener {

    /**
     * A fix. isNative is true when it came from Android's own providers (converted to the map
     * grid), false when it came from the map SDK; isMock tells whether it was reported as mocked.
     */
    void UpdateLocation(Location location, boolean isNative, boolean isMock);

    void UpdateLocationError(String errorMsg);

    /**
     * The map SDK's fix and the raw fix of the same round, for the comparison upload.
     */
    void needUploadDoubleLog(AMapLocation aMapLocation, Location location);
}
