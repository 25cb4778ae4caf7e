package com.gardevik.glm.mobile.mobile_http_api.https.https_mode;

/**
 * Answer of the location-cheating upload; only the success flag and message are read.
 */
public class LocationCheatingResponse {

    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
