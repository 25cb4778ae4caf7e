/*
 * Request body naming one worker; workerId is public, so it can be set directly as well as through
 * the setter.
 */
package com.gardevik.glm.mobile.mobile_http_api.https.https_mode;

/**
 * 获取前一天考勤状态提示的body
 */

public class AttendanceStateTipBody {

    public String workerId;

    public String getWorkerId() {
        return workerId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }
}
