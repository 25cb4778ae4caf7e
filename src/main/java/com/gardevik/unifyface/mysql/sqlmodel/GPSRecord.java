/*
 * Keeps one location result per LitePal row: coordinates, altitude, accuracy, bearing and speed,
 * the provider and type strings, three flags, a power value, a photo reference, the worker, two
 * timestamps, and an error code with its text. The same location fields appear in DoubleRecord,
 * which adds beacon data; here the error is a single errorCode plus errorInfo. The accessors only
 * copy values in and out.
 */
package com.gardevik.unifyface.mysql.sqlmodel;

import org.litepal.crud.LitePalSupport;

/**
 * GPS定位记录表
 */
public class GPSRecord extends LitePalSupport {
    private float accuracy;
    private double altitude;
    private float bearing;
    /**
     * Starts at 0, the same value an explicit code of 0 gives, so an unset code and a stored 0
     * look alike.
     */
    private int errorCode;
    private String errorInfo;
    /**
     * Primitive flags start false, and LitePal's update skips a false as a default value unless
     * setToDefault names the field: for example, setMock(false) followed by an update leaves a
     * stored true in place.
     */
    private boolean isAssist;
    private boolean isMock;
    private boolean isRealtimeLocation;
    private double latitude;
    private String locationSDK;
    /**
     * Set on its own, apart from time, so the two longs can differ; nothing here keeps them in any
     * order.
     */
    private long locationTime;
    private String locationType;
    private double longitude;
    private int mobilePower;
    private String photoUrl;
    private float speed;
    private long time;
    private String workerId;

    public float getAccuracy() {
        return accuracy;
    }

    public double getAltitude() {
        return altitude;
    }

    public float getBearing() {
        return bearing;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getLocationSDK() {
        return locationSDK;
    }

    public long getLocationTime() {
        return locationTime;
    }

    public String getLocationType() {
        return locationType;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getMobilePower() {
        return mobilePower;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public float getSpeed() {
        return speed;
    }

    public long getTime() {
        return time;
    }

    public String getWorkerId() {
        return workerId;
    }

    public boolean isAssist() {
        return isAssist;
    }

    public boolean isMock() {
        return isMock;
    }

    public boolean isRealtimeLocation() {
        return isRealtimeLocation;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public void setAssist(boolean assist) {
        isAssist = assist;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLocationSDK(String locationSDK) {
        this.locationSDK = locationSDK;
    }

    public void setLocationTime(long locationTime) {
        this.locationTime = locationTime;
    }

    public void setLocationType(String locationType) {
        this.locationType = locationType;
    }

    /**
     * Any double is kept, including NaN and values outside -180 to 180; the class does not judge
     * whether a coordinate is usable.
     */
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setMobilePower(int mobilePower) {
        this.mobilePower = mobilePower;
    }

    public void setMock(boolean mock) {
        isMock = mock;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setRealtimeLocation(boolean realtimeLocation) {
        isRealtimeLocation = realtimeLocation;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }
}
