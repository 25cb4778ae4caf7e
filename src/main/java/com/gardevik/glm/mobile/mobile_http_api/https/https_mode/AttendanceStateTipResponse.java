/*
 * Holds one attendance tip for a worker and project: its text, type, app type and a status flag.
 * The tip request hands a list of these to its success callback.
 */
package com.gardevik.glm.mobile.mobile_http_api.https.https_mode;

/**
 * 前一天考勤状态的响应
 */

public class AttendanceStateTipResponse {

    private String appType;

    private String messageDesc;

    /**
     * An unset flag reads as false, the same as an explicit false.
     */
    private boolean messageStatus;

    private String messageType;

    private String projectId;

    private String workerId;

    public String getAppType() {
        return appType;
    }

    public String getMessageDesc() {
        return messageDesc;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getWorkerId() {
        return workerId;
    }

    /**
     * Boolean getter named with is rather than get, per bean convention for the messageStatus
     * property.
     */
    public boolean isMessageStatus() {
        return messageStatus;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setMessageDesc(String messageDesc) {
        this.messageDesc = messageDesc;
    }

    public void setMessageStatus(boolean messageStatus) {
        this.messageStatus = messageStatus;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }
}
