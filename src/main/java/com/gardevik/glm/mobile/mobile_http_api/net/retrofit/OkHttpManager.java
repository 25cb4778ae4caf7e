package com.gardevik.glm.mobile.mobile_http_api.net.retrofit;

import com.gardevik.glm.mobile.mobile_http_api.environment.EnvironmentManager;
import com.gardevik.glm.mobile.mobile_http_api.https.base.RetrofitUtils;

import okhttp3.OkHttpClient;

/**
 * Gives the HTTP client that signs open-service requests (appid, ts, sign headers) with the
 * current environment's app id and secret.
 */
public class OkHttpManager {

    private static final OkHttpManager INSTANCE = new OkHttpManager();

    public static OkHttpManager getInstance() {
        return INSTANCE;
    }

    private OkHttpManager() {
    }

    public OkHttpClient getOkHttpSign() {
        return RetrofitUtils.getOkHttpClient(
                EnvironmentManager.INSTANCE().getEnvironment().getAppId_open(),
                EnvironmentManager.INSTANCE().getEnvironment().getAppSecret_open());
    }
}
