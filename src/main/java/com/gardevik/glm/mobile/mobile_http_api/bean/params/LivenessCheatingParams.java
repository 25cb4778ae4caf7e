/*
 * Carries the string fields of a liveness-check report: tenant, worker, project, device model,
 * serial number, a clock photo and a face liveness score. All are null until set, and nothing is
 * validated or converted.
 */
package com.gardevik.glm.mobile.mobile_http_api.bean.params;

public class LivenessCheatingParams {
    /**
     * tenantId : 14400
     * workerId : 113300
     * deviceModel :
     * serialNumber :
     * projectId : 5555
     * facelivenessscore : 1874
     */

    private String tenantId;
    private String workerId;
    private String deviceModel;
    private String serialNumber;
    private String projectId;
    /**
     * A photo held as a string, so its encoding is whatever the caller puts in; the class never
     * reads or checks it.
     */
    private String clockPhoto;
    /**
     * Kept as a string rather than a number, so a score such as the sample 1874 is neither parsed
     * nor range-checked here.
     */
    private String faceLivenessScore;


    public String getClockPhoto() {
        return clockPhoto;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getFaceLivenessScore() {
        return faceLivenessScore;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getWorkerId() {
        return workerId;
    }

    public void setClockPhoto(String clockPhoto) {
        this.clockPhoto = clockPhoto;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setFaceLivenessScore(String faceLivenessScore) {
        this.faceLivenessScore = faceLivenessScore;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }
}
