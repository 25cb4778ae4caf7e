/*
 * Stores one location reading for a worker as a LitePal row, along with how the reading was
 * obtained and whether it has been uploaded. Every field is plain storage reached through a
 * matching getter and setter. None of them add checks or conversions. LitePal maps each field to a
 * column of a table named after the class, so renaming or retyping a field changes the schema.
 * Values go in through the setters and are written by the save calls inherited from
 * LitePalSupport.
 */
package com.gardevik.unifyface.mysql.sqlmodel;

import org.litepal.crud.LitePalSupport;

public class GPSRecordCheck extends LitePalSupport {
    private String workerId;
    private float accuracy;
    private double latitude;
    private double longitude;
    private double altitude;
    /**
     * time and locationTime are separate columns, and nothing here ties them to each other or to
     * timeHuman, so a caller that sets one must set the others itself.
     */
    private long time;
    /**
     * Text kept apart from time; setting time does not update it.
     */
    private String timeHuman;
    private float speed;
    private float bearing;
    private int mobilePower;
    private String locationType;
    private String locationSDK;
    private String photoUrl;
    private long locationTime;
    /**
     * Primitive fields such as errorCode read as 0 until set, so an unset record cannot be told
     * apart from one stored with 0.
     */
    private int errorCode;
    private String errorInfo;
    /**
     * Free text, not an enum, so any value is accepted and readers must compare against exactly
     * the strings that writers store.
     */
    private String uploadState; //上传状态
    /**
     * The accessors for the three is-prefixed booleans drop the prefix: isAssist()/setAssist(),
     * isMock()/setMock() and isRealtimeLocation()/setRealtimeLocation().
     */
    private boolean isAssist; //是否辅助定位
    private boolean isMock; //是否模拟
    private boolean isRealtimeLocation;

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

    public void setTimeHuman(String timeHuman) {
        this.timeHuman = timeHuman;
    }

    public void setUploadState(String uploadState) {
        this.uploadState = uploadState;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }
}
