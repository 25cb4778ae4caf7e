package com.gardevik.glm.mobile.mobile_http_api.environment;

import java.io.Serializable;

/**
 * One server environment: its host, the name shown for it, and the app id and secret of the open
 * service. Serializable because the chosen environment is saved under "environment_key" with
 * SpUtils.saveObject and read back with SpUtils.readObject.
 */
public abstract class BaseEnvironment implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String API_HOST;
    private final String API_HOST_NAME;
    private final String appId_open;
    private final String appSecret_open;

    protected BaseEnvironment(String host, String hostName, String appId, String appSecret) {
        this.API_HOST = host;
        this.API_HOST_NAME = hostName;
        this.appId_open = appId;
        this.appSecret_open = appSecret;
    }

    public String getHost() {
        return API_HOST;
    }

    public String getAPI_HOST_NAME() {
        return API_HOST_NAME;
    }

    public String getAppId_open() {
        return appId_open;
    }

    public String getAppSecret_open() {
        return appSecret_open;
    }
}
