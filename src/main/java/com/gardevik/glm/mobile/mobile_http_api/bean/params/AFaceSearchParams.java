/*
 * Holds the request fields for a face search, all plain strings with getters and setters and no
 * checks on any value.
 */
package com.gardevik.glm.mobile.mobile_http_api.bean.params;

public class AFaceSearchParams {
    private String projectId;
    private String loginWorkerId;
    private String face;
    /**
     * Defaults to "HIGH", so an object whose setter is never called still carries that level;
     * setting null clears it.
     */
    private String livenessControl = "HIGH";

    public String getFace() {
        return face;
    }

    public String getLivenessControl() {
        return livenessControl;
    }

    public String getLoginWorkerId() {
        return loginWorkerId;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setLivenessControl(String livenessControl) {
        this.livenessControl = livenessControl;
    }

    public void setLoginWorkerId(String loginWorkerId) {
        this.loginWorkerId = loginWorkerId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }
}
