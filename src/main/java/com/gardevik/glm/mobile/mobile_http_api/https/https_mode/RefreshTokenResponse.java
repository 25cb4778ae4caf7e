/*
 * Holds an action, a token string and its expiry, read and written through plain getters and
 * setters.
 */
package com.gardevik.glm.mobile.mobile_http_api.https.https_mode;

/**
 * RefreshTokenResponse：刷新token Bean
 */
public class RefreshTokenResponse {

    private String action;
    private String token;
    /**
     * Primitive long, so a missing expiry reads as 0, the same as an explicit 0.
     */
    private long expireTime;

    public String getAction() {
        return action;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getToken() {
        return token;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
