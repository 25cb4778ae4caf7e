/*
 * Groups five string identifiers (device type, phone number, project, tenant and worker) behind
 * plain getters and setters. No setter validates or converts its input, so empty strings and nulls
 * are stored as given, and a field never set reads back as null.
 */
package com.gardevik.glm.mobile.mobile_http_api.https.https_mode;

/**
 * PostGrayUpgradeBody：灰度升级参数Bean
 */
public class PostGrayUpgradeBody {

    /**
     * Ids are held as Strings as well, so a caller holding numeric ids converts them before
     * setting.
     */
    private String deviceType; //设备类型
    private String phoneNum;   //手机号
    private String projectId;  //项目id
    private String tenantId;   //租户id
    private String workerId;   //工人id

    public String getDeviceType() {
        return deviceType;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getWorkerId() {
        return workerId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }
}
