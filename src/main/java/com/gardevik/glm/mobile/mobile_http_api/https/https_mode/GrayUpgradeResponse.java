/*
 * Carries an upgrade check reply: whether a newer version exists, whether it must be installed,
 * where to fetch it, and its version name and code. It is a plain bean; the fields are only stored
 * and returned.
 */
package com.gardevik.glm.mobile.mobile_http_api.https.https_mode;

/**
 * 公测版升级
 */
public class GrayUpgradeResponse {

    private String appVersion;

    private String createTime;

    /**
     * An int rather than a flag; this class gives its values no meaning.
     */
    private int deleted;

    private int deviceTypeId;

    private String fileUrl;

    private boolean forceUpdate;

    private int id;

    /**
     * False when absent, so a missing field reads the same as no newer version.
     */
    private boolean newVersion;

    private String taskId;

    /**
     * Numeric, so versions can be compared arithmetically, unlike the appVersion string.
     */
    private int versionCode;

    public String getAppVersion() {
        return appVersion;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getDeleted() {
        return deleted;
    }

    public int getDeviceTypeId() {
        return deviceTypeId;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public int getId() {
        return id;
    }

    public String getTaskId() {
        return taskId;
    }

    public int getVersionCode() {
        return versionCode;
    }

    /**
     * An is-prefixed getter, so bean tools treat the property as forceUpdate.
     */
    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public boolean isNewVersion() {
        return newVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public void setDeviceTypeId(int deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNewVersion(boolean newVersion) {
        this.newVersion = newVersion;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
