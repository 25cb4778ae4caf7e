package com.gardevik.glm.mobile.mobile_http_api.bean.params;

/**
 * Body of the out-of-work face check-in. Field names are the request keys; every value is a String.
 */
public class FaceCheckInOutWorkParams {

    private String face;
    private String province;
    private String city;
    private String district;
    private String building;
    private String address;
    private String latitude;
    private String longitude;
    private String timestamp;
    private String projectId;
    private String workerId;
    private String enterpriseInspectorId;
    private String deviceCode;
    private String sign;

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    public void setEnterpriseInspectorId(String enterpriseInspectorId) {
        this.enterpriseInspectorId = enterpriseInspectorId;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
