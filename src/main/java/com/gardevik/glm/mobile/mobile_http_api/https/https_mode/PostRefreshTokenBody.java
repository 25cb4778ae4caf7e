/*
 * Holds three strings (action, app name and device code) behind plain getters and setters with no
 * checks, so unset values read as null. RefreshTokenResponse in this package carries a matching
 * action field next to its token.
 */
package com.gardevik.glm.mobile.mobile_http_api.https.https_mode;

/**
 * PostRefreshTokenBody：刷新token请求参数 Bean
 */

public class PostRefreshTokenBody {

    private String action;

    private String appName;

    private String deviceCode;

    public String getAction() {
        return action;
    }

    public String getAppName() {
        return appName;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }
}
