// Stand-in for the map-location SDK's request options: the settings LocationClient makes, read by
// the AMapLocationClient stand-in.
package com.amap.api.location;

public class AMapLocationClientOption {

    /** What the fix is for. */
    public enum AMapLocationPurpose {
        SignIn
    }

    /** Which sources answer: high accuracy listens to both GPS and the network provider. */
    public enum AMapLocationMode {
        Hight_Accuracy
    }

    private boolean locationCacheEnable = true;
    private boolean mockEnable = true;
    private boolean onceLocation;
    private boolean onceLocationLatest;
    private boolean gpsFirst;
    private long gpsFirstTimeout = 30 * 1000;

    /** The client answers every purpose alike. */
    public AMapLocationClientOption setLocationPurpose(AMapLocationPurpose purpose) {
        return this;
    }

    /** High accuracy is the only mode, and the client always works in it. */
    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    public AMapLocationClientOption setLocationCacheEnable(boolean enable) {
        this.locationCacheEnable = enable;
        return this;
    }

    public AMapLocationClientOption setMockEnable(boolean enable) {
        this.mockEnable = enable;
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean once) {
        this.onceLocation = once;
        return this;
    }

    public AMapLocationClientOption setOnceLocationLatest(boolean onceLatest) {
        this.onceLocationLatest = onceLatest;
        return this;
    }

    public AMapLocationClientOption setGpsFirst(boolean gpsFirst) {
        this.gpsFirst = gpsFirst;
        return this;
    }

    public AMapLocationClientOption setGpsFirstTimeout(long timeoutMillis) {
        this.gpsFirstTimeout = timeoutMillis;
        return this;
    }

    boolean isLocationCacheEnable() {
        return locationCacheEnable;
    }

    boolean isMockEnable() {
        return mockEnable;
    }

    /** A latest-once request is a once request too. */
    boolean isOnceLocation() {
        return onceLocation || onceLocationLatest;
    }

    boolean isGpsFirst() {
        return gpsFirst;
    }

    long getGpsFirstTimeout() {
        return gpsFirstTimeout;
    }
}
