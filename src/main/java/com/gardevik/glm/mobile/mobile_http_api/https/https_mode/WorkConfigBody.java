package com.gardevik.glm.mobile.mobile_http_api.https.https_mode;

/**
 * Request body of getWorkConfig.
 */
public class WorkConfigBody {

    private String userId;
    private String projectId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }
}
