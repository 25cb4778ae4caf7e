/*
 * Holds five string fields, BRAND, DEVICE, IMEI, MODEL and SERIAL, each with a getter and setter
 * that store and return the value unchanged. Any field that is not set stays null. The upper-case
 * field names carry into the accessor names, so the field BRAND pairs with getBRAND and setBRAND.
 */
package com.gardevik.glm.mobile.mobile_http_api.bean;

public class EnvListRequest {

    private String BRAND;
    private String DEVICE;
    private String IMEI;
    private String MODEL;
    private String SERIAL;

    public String getBRAND() {
        return BRAND;
    }

    public String getDEVICE() {
        return DEVICE;
    }

    public String getIMEI() {
        return IMEI;
    }

    public String getMODEL() {
        return MODEL;
    }

    public String getSERIAL() {
        return SERIAL;
    }

    public void setBRAND(String BRAND) {
        this.BRAND = BRAND;
    }

    public void setDEVICE(String DEVICE) {
        this.DEVICE = DEVICE;
    }

    public void setIMEI(String IMEI) {
        this.IMEI = IMEI;
    }

    public void setMODEL(String MODEL) {
        this.MODEL = MODEL;
    }

    public void setSERIAL(String SERIAL) {
        this.SERIAL = SERIAL;
    }
}
