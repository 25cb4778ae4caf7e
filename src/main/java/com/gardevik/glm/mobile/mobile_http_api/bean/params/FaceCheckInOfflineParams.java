/*
 * Carries the ten string fields of an offline face check-in request: worker, device, segment,
 * direction, position, online state, face data, sign and timestamp. Every field starts as null and
 * is filled only through its setter, and the class computes, validates and converts nothing.
 */
package com.gardevik.glm.mobile.mobile_http_api.bean.params;

public class FaceCheckInOfflineParams {
    /**
     * latitude : string
     * workerId : string
     * deviceCode : string
     * segmentId : string
     * inOutType : string
     * longitude : string
     * onlineState : string
     * face : string
     * sign : string
     * timestamp : string
     */

    private String latitude;
    private String workerId;
    private String deviceCode;
    private String segmentId;
    private String inOutType;
    /**
     * Latitude and longitude are held as strings, so no numeric range or format is checked here
     * and any text set is kept as given.
     */
    private String longitude;
    /**
     * Only this offline variant has onlineState; FaceCheckInParams has no such field.
     */
    private String onlineState;
    private String face;
    /**
     * Neither sign nor timestamp is derived from the other fields inside this class, so whoever
     * builds the object must set both.
     */
    private String sign;
    private String timestamp;

    public String getDeviceCode() {
        return deviceCode;
    }

    public String getFace() {
        return face;
    }

    public String getInOutType() {
        return inOutType;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getOnlineState() {
        return onlineState;
    }

    public String getSegmentId() {
        return segmentId;
    }

    public String getSign() {
        return sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getWorkerId() {
        return workerId;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setInOutType(String inOutType) {
        this.inOutType = inOutType;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setOnlineState(String onlineState) {
        this.onlineState = onlineState;
    }

    public void setSegmentId(String segmentId) {
        this.segmentId = segmentId;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }
}
