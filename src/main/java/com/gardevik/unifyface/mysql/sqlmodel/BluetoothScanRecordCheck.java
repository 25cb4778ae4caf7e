/*
 * Holds the same beacon scan fields as BluetoothScanRecord, plus timeHuman and uploadState, in a
 * separate LitePal table, so the two classes never share rows. Nothing here converts between them:
 * copying a scan across means setting each field by hand. A field added to one class must also be
 * added to the other to keep them alike.
 */
package com.gardevik.unifyface.mysql.sqlmodel;

import org.litepal.crud.LitePalSupport;

/**
 * 信标扫描结果表
 */
public class BluetoothScanRecordCheck extends LitePalSupport {

    private double distance;
    private int errorCode;
    private String errorInfo;
    private int mobilePower;
    private String photoUrl;
    private int power;
    private String sn;
    private long time;
    /**
     * A String kept beside the long time; the two are set separately, so nothing here makes them
     * describe the same moment.
     */
    private String timeHuman;
    /**
     * Free text, not a fixed set of values, and null until setUploadState is called.
     */
    private String uploadState;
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

    public String getTimeHuman() {
        return timeHuman;
    }

    public String getUploadState() {
        return uploadState;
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
