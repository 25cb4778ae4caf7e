package com.gardevik.glm.mobile.app_part.utils;

import android.location.Location;

import com.amap.api.location.AMapLocation;

/**
 * Receives LocationUtilsNewMixture's result: a fix with whether it came from the native path,
 * and the map SDK's own fix when it came from there (null on the native path).
 */
public interface LocationHelperMixtureWithAMap {

    void UpdateLocation(Location location, boolean isNative, AMapLocation amapLocation);

    void UpdateLocationError(String errorMsg);
}
