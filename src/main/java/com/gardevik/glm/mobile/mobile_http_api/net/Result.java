package com.gardevik.glm.mobile.mobile_http_api.net;

/**
 * Envelope of the aggregator answers: {"success":..,"message":..,"data":..}. WebViewActivity also
 * builds one to hand a location to the page.
 */
public class Result<T> {

    private boolean success;
    private String message;
    private T data;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setData(T data) {
        this.data = data;
    }
}
