/*
 * Holds five strings (domain, worker id, serial number, app name and device model) behind plain
 * getters and setters with no checks, so any field never set reads back as null.
 */
package com.gardevik.glm.mobile.mobile_http_api.https.https_mode;

public class PostAccessServiceBody {
    /**
     * These fields have package access, so any class in this package can read or write them
     * directly without going through the setters.
     */
    String domain;
    String workerId;
    String serialNumber;
    String appName;
    String deviceModel;

    public String getAppName() {
        return appName;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDomain() {
        return domain;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getWorkerId() {
        return workerId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }
}
