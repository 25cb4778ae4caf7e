package com.gardevik.glm.mobile.app_part.utils;

import android.location.Location;

/**
 * Receives the result of the native location utils (LocationUtils, LocationUtilsNew and the
 * service variants): a fix with whether it is a live (real-time) fix, or an error text.
 */
public interface LocationHelper {

    void UpdateLocation(Location location, boolean isRealTimeLocation);

    void UpdateLocationError(String errorMsg);
}
