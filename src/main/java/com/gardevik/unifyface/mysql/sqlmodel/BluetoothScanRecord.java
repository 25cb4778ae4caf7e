/*
 * Keeps one beacon scan result per LitePal row: the serial number and distance of the beacon, two
 * power readings, the worker, a photo reference, a time, and an error code with its text. The
 * accessors copy values in and out with no checks.
 */
package com.gardevik.unifyface.mysql.sqlmodel;

import org.litepal.crud.LitePalSupport;

/**
 * 信标扫描结果表
 */
public class BluetoothScanRecord extends LitePalSupport {

    /**
     * A double keeps the distance at full precision, but a record that was never set reads 0.0,
     * the same as a real zero distance.
     */
    private double distance;
    /**
     * Reads 0 when never set, so a 0 alone does not show that an error code was recorded.
     */
    private int errorCode;
    private String errorInfo;
    private int mobilePower;
    private String photoUrl;
    private int power;
    private String sn;
    private long time;
    private String workerId;

    public double getDistance() {
        return distance;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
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

    public String getSn() {
        return sn;
    }

    public long getTime() {
        return time;
    }

    public String getWorkerId() {
        return workerId;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public void setMobilePower(int mobilePower) {
        this.mobilePower = mobilePower;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }
}
