package com.gardevik.glm.mobile.mobile_http_api.https.https_mode;

/**
 * Answer of the gray auth call: data is true when the feature is granted.
 */
public class GrayAuthResponse {

    private boolean success;
    private String message;
    private boolean data;

    public boolean isSuccess() {
        return success;
    }

    public boolean isData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
