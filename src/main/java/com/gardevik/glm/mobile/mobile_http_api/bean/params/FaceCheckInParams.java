/*
 * Carries the string fields of a face check-in request: the same worker, device, segment,
 * direction, position, face, sign and timestamp fields as FaceCheckInOfflineParams, but with an
 * enterpriseInspectorId in place of onlineState. Values are stored exactly as set, and nothing
 * here validates or converts them.
 */
package com.gardevik.glm.mobile.mobile_http_api.bean.params;

public class FaceCheckInParams {
    /**
     * latitude : string
     * workerId : string
     * deviceCode : string
     * segmentId : string
     * enterpriseInspectorId : string
     * inOutType : string
     * face : string
     * longitude : string
     */

    private String latitude;
    private String workerId;
    private String deviceCode;
    private String segmentId;
    /**
     * Present only in this variant and not in FaceCheckInOfflineParams, so code that copies one
     * into the other must handle this field on its own.
     */
    private String enterpriseInspectorId;
    private String inOutType;
    private String face;
    private String longitude;
    /**
     * As in the offline variant, nothing here computes sign or timestamp from the other fields.
     */
    private String sign;
    private String timestamp;

    /**
     * The only constructor takes no arguments and leaves every field null, so each value must be
     * set afterwards through a setter.
     */
    public FaceCheckInParams() {
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public String getEnterpriseInspectorId() {
        return enterpriseInspectorId;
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

    public void setEnterpriseInspectorId(String enterpriseInspectorId) {
        this.enterpriseInspectorId = enterpriseInspectorId;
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
