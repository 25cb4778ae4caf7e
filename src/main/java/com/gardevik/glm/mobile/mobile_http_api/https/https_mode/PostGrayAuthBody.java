/*
 * Carries two strings, an identification code and an item code, through plain getters and setters;
 * neither is checked, so an unset value reads as null.
 */
package com.gardevik.glm.mobile.mobile_http_api.https.https_mode;

public class PostGrayAuthBody {
    private String identification; //灰度识别码
    private String itemCode;       //应用code

    public String getIdentification() {
        return identification;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setIdentification(String identification) {
        this.identification = identification;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }
}
