/*
 * Carries the input for a face check as a serializable bean: ten private fields, each with a plain
 * getter and setter that store and return the value unchanged. All fields are Strings except
 * lowCheck, and nothing here validates or links them, so any mix of location fields may be set or
 * left null.
 */
package com.gardevik.glm.mobile.mobile_http_api.js.model;

import java.io.Serializable;

/**
 * 过脸入参
 */
public class OpenFaceDetectData implements Serializable {

    private String projectId;
    private String type;
    /**
     * A boxed Boolean, so it has three states: null when never set, true or false. Unboxing
     * getLowCheck() into a boolean throws NullPointerException when it is null.
     */
    private Boolean lowCheck;
    private String roles;
    private String city;
    private String province;
    private String district;
    private String address;
    private String segmentId;
    private String building;

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Named with get rather than is because the property type is the wrapper Boolean.
     */
    public Boolean getLowCheck() {
        return lowCheck;
    }

    public void setLowCheck(Boolean lowCheck) {
        this.lowCheck = lowCheck;
    }

    public String getRoles() {
        return roles;
    }

    public void setRoles(String roles) {
        this.roles = roles;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSegmentId() {
        return segmentId;
    }

    public void setSegmentId(String segmentId) {
        this.segmentId = segmentId;
    }

    public String getBuilding() {
        return building;
    }

    public void setBuilding(String building) {
        this.building = building;
    }
}
