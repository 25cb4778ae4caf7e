package com.gardevik.glm.mobile.mobile_http_api.environment;

import com.gardevik.glm.mobile.mobile_http_api.common.Constants;
import com.gardevik.glm.mobile.mobile_http_api.https.MyOpenRequestManager;
import com.gardevik.glm.mobile.mobile_http_api.utils.SpUtils;

/**
 * Holds the environment the app talks to. On first use it restores the environment that
 * EnvironmentSwitchActivity or the environment-list adapters saved under "environment_key"
 * (SpUtils.saveObject); with nothing saved it starts on the public-cloud release environment.
 * setEnvironment changes the current value and rebuilds the open-service client on the new host;
 * the callers save it themselves.
 */
public class EnvironmentManager {

    private static final String RELEASE_HOST = "https://app.example";
    private static final String RELEASE_NAME = "公有云环境";

    private static volatile EnvironmentManager instance;

    private volatile BaseEnvironment environment;

    public static EnvironmentManager INSTANCE() {
        if (instance == null) {
            synchronized (EnvironmentManager.class) {
                if (instance == null) {
                    instance = new EnvironmentManager();
                }
            }
        }
        return instance;
    }

    private EnvironmentManager() {
        Object saved = SpUtils.readObject(Constants.ENVIRONMENT_KEY);
        if (saved instanceof BaseEnvironment) {
            environment = (BaseEnvironment) saved;
        } else {
            environment = new ReleaseEnvironment(RELEASE_HOST, RELEASE_NAME);
        }
    }

    public BaseEnvironment getEnvironment() {
        return environment;
    }

    public void setEnvironment(BaseEnvironment environment) {
        this.environment = environment;
        MyOpenRequestManager.getInstance().init();
    }

    public String getHost() {
        return environment.getHost();
    }

    /**
     * Prefix of the per-environment keys (login info, web storage): the host, so each server keeps
     * its own login.
     */
    public String getEnvironmentMark() {
        return environment.getHost();
    }

    public String getGQBLoginURL() {
        return getHost() + "/glm/gqb/#/login";
    }

    public String getWorkerLeaderLoginURL() {
        return getHost() + "/glm/gqb/#/leader/login";
    }

    public String getCompanyLoginURL() {
        return getHost() + "/glm/lgb/#/company/login";
    }
}
