package com.gardevik.glm.mobile.mobile_http_api.https.base;

/**
 * Envelope of the open-service answers: {"success":..,"message":..,"data":..}.
 */
public class GardevikResult<T> {

    private boolean success;
    private String message;
    private T data;

    public boolean isSuccess() {
        return success;
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
