/*
 * Mirrors DoubleRecord field for field and adds timeHuman and uploadState, each class in its own
 * LitePal table. LitePalSupport gives both classes the same save and query methods, but nothing
 * here links a row of one to a row of the other. Because the field lists are kept by hand in two
 * places, any change to DoubleRecord's columns needs the same change here for the two to stay
 * alike. Every accessor is a plain read or write.
 */
package com.gardevik.unifyface.mysql.sqlmodel;

import org.litepal.crud.LitePalSupport;

/**
 * 双码记录表
 */
public class DoubleRecordCheck extends LitePalSupport {
    /**
     * Float precision: a value such as 3.1415927 keeps only about seven significant digits, so
     * compare accuracy, bearing and speed with a tolerance rather than exact equality.
     */
    private float accuracy;
    private double altitude;
    private float bearing;
    private int code;
    private double distance;
    /**
     * The BLE and GPS error texts are separate columns, and each stays null until its own setter
     * runs, so one side can hold an error while the other holds nothing.
     */
    private String errorInfoBLE;
    private String errorInfoGPS;
    private boolean isAssist;
    private boolean isMock;
    private boolean isRealtimeLocation;
    private double latitude;
    private String locationSDK;
    private long locationTime;
    private String locationType;
    private double longitude;
    private String message;
    private int mobilePower;
    private String photoUrl;
    private int power;
    private String scanType;
    private String sn;
    private float speed;
    private long time;
    /**
     * A second, text form of the time kept beside the long; setTime does not touch it, so both
     * setters must be called for the two to match.
     */
    private String timeHuman;
    /**
     * A free-form String; any value, null included, is accepted.
     */
    private String uploadState;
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

    public int getCode() {
        return code;
    }

    public double getDistance() {
        return distance;
    }

    public String getErrorInfoBLE() {
        return errorInfoBLE;
    }

    public String getErrorInfoGPS() {
        return errorInfoGPS;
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

    public String getMessage() {
        return message;
    }

    public int getMobilePower() {
        return mobilePower;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public int getPower() {
        return power;
    }

    public String getScanType() {
        return scanType;
    }

    public String getSn() {
        return sn;
    }

    public float getSpeed() {
        return speed;
    }

    public long getTime() {
        return time;
    }

    public String getTimeHuman() {
        return timeHuman;
    }

    public String getUploadState() {
        return uploadState;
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

    /**
     * The setter name drops the field's is prefix, so the bean property here is assist while the
     * getter stays isAssist.
     */
    public void setAssist(boolean assist) {
        isAssist = assist;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setErrorInfoBLE(String errorInfoBLE) {
        this.errorInfoBLE = errorInfoBLE;
    }

    public void setErrorInfoGPS(String errorInfoGPS) {
        this.errorInfoGPS = errorInfoGPS;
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

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setMessage(String message) {
        this.message = message;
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

    public void setPower(int power) {
        this.power = power;
    }

    public void setRealtimeLocation(boolean realtimeLocation) {
        isRealtimeLocation = realtimeLocation;
    }

    public void setScanType(String scanType) {
        this.scanType = scanType;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    /**
     * Changing time alone leaves timeHuman as it was.
     */
    public void setTime(long time) {
        this.time = time;
    }

    public void setTimeHuman(String timeHuman) {
        this.timeHuman = timeHuman;
    }

    /**
     * With LitePal's update, null is the String default and is not written, so
     * setUploadState(null) followed by an update keeps the old stored state;
     * setToDefault("uploadState") clears it.
     */
    public void setUploadState(String uploadState) {
        this.uploadState = uploadState;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }
}
