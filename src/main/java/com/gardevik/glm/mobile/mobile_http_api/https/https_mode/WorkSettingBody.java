package com.gardevik.glm.mobile.mobile_http_api.https.https_mode;

/**
 * Request body of getWorkSetting.
 */
public class WorkSettingBody {

    private String workerId;

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }
}
