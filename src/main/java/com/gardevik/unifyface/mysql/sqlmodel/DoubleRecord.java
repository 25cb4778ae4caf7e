/*
 * Stores one combined record per LitePal row that carries both a beacon scan (sn, distance, power)
 * and a location fix (coordinates, altitude, accuracy, bearing, speed, provider details and three
 * flags). Unlike GPSRecord and BluetoothScanRecord, it keeps one code and message for the whole
 * record, plus a separate error text for each side in errorInfoBLE and errorInfoGPS. scanType is a
 * free string, and nothing in the class ties which half is filled to its value. Every accessor
 * only reads or writes its own field.
 */
package com.gardevik.unifyface.mysql.sqlmodel;

import org.litepal.crud.LitePalSupport;

/**
 * 双码记录表
 */
public class DoubleRecord extends LitePalSupport {

    /**
     * A float, like bearing and speed, so about seven significant digits survive; latitude and
     * longitude use double for the finer precision that coordinates need.
     */
    private float accuracy;
    private double altitude;
    private float bearing;
    /**
     * A single int code for the whole record, which, together with message, takes the place of the
     * errorCode fields found in the other tables.
     */
    private int code;
    private double distance;
    private String errorInfoBLE;
    private String errorInfoGPS;
    /**
     * The is- prefix belongs to the field; the setters drop it (setAssist, setMock,
     * setRealtimeLocation) while the getters keep it, and LitePal takes the column name from the
     * field.
     */
    private boolean isAssist;
    private boolean isMock;
    private boolean isRealtimeLocation;
    /**
     * Defaults to 0.0 when unset, which is also a valid coordinate, so these fields alone cannot
     * tell a missing location from a fix at 0,0.
     */
    private double latitude;
    private String locationSDK;
    /**
     * Set on its own, apart from time, so the two longs can hold different values.
     */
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

    public void setTime(long time) {
        this.time = time;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }
}
