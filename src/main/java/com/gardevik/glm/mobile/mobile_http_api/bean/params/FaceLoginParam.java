/*
 * Holds the three values of a face login request: a face string, an identification string and a
 * device object.
 */
package com.gardevik.glm.mobile.mobile_http_api.bean.params;

public class FaceLoginParam {
    /**
     * face : string
     * device : {"brand":"string","model":"string","platform":"string","pushToken":"string","serial":"string"}
     * identification : string
     */

    private String face;
    /**
     * Unlike the other two fields, this is a DeviceInfo object, so the device details form one
     * nested value rather than a string.
     */
    private DeviceInfo device;
    private String identification;

   public DeviceInfo getDevice() {
        return device;
    }

    public String getFace() {
        return face;
    }

    public String getIdentification() {
        return identification;
    }

    public void setDevice(DeviceInfo device) {
        this.device = device;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setIdentification(String identification) {
        this.identification = identification;
    }
}
