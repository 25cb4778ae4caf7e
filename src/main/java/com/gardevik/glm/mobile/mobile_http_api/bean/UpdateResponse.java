/*
 * Holds one update record: a version name, a version code, a file URL, a creation time, an id, a
 * device type id, an int deleted marker, and two flags, forceUpdate and newVersion. Accessors pass
 * values through unchanged. Unset strings are null, the ints are 0 and the flags are false.
 */
package com.gardevik.glm.mobile.mobile_http_api.bean;

public class UpdateResponse {

    private String appVersion;
    private String createTime;
    /**
     * Kept as an int, and no values are interpreted here.
     */
    private int deleted;
    private String deviceTypeId;
    private String fileUrl;
    private boolean forceUpdate;
    private String id;
    private boolean newVersion;
    /**
     * An integer code kept alongside the string appVersion; the two are never compared here.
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

    public String getDeviceTypeId() {
        return deviceTypeId;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public boolean isForceUpdate2Boolean() {
        // Boxes the flag and then unboxes it for the boolean return, so it always gives the same
        // value as isForceUpdate.
        return Boolean.valueOf(forceUpdate);
    }

    public String getId() {
        return id;
    }

    public boolean isNewVersion() {
        return newVersion;
    }

    public int getVersionCode() {
        return versionCode;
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

    public void setDeviceTypeId(String deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNewVersion(boolean newVersion) {
        this.newVersion = newVersion;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
