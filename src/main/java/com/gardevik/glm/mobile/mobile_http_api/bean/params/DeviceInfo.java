package com.gardevik.glm.mobile.mobile_http_api.bean.params;

/**
 * The device part of the face-login request.
 */
public class DeviceInfo {

    private String deviceId;
    private String deviceName;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
}
