/*
 * Holds seven string fields for one result: clocked time, company name, group name,
 * identification, in/out type, name and photo. Each field has a getter and setter with no checks
 * or conversion. Every value, including the time and the in/out type, stays a plain string, so no
 * parsing or mapping happens in this class. Fields that are not set are null.
 */
package com.gardevik.glm.mobile.mobile_http_api.bean;

public class FaceAttendanceResult {

    private String clockedTime;
    private String companyName;
    private String groupName;
    private String identification;
    private String inOutType;
    private String name;
    private String photo;

    public String getClockedTime() {
        return clockedTime;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getIdentification() {
        return identification;
    }

    public String getInOutType() {
        return inOutType;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setClockedTime(String clockedTime) {
        this.clockedTime = clockedTime;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setIdentification(String identification) {
        this.identification = identification;
    }

    public void setInOutType(String inOutType) {
        this.inOutType = inOutType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
