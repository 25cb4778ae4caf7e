/*
 * Holds one attendance punch whose upload has not gone through, with the data needed to send it
 * again and a record of its failures. Besides the punch itself, it keeps the last error message, a
 * failure count and the time of the latest failure. The setters only assign, so the count is never
 * incremented here. A caller has to read it, add one, set it and save. Every field is null or 0
 * until set.
 */
package com.gardevik.unifyface.mysql.sqlmodel;

import org.litepal.crud.LitePalSupport;

/**
 * LitePal stores one row per instance in a table named after this class. The attendance fields
 * match those of GarveTraUploadSuccess name for name and type for type.
 */
public class GarveTraUploadNo extends LitePalSupport {
    /**
     * Holds a single message, and each set replaces the previous one, so earlier failure reasons
     * are not kept.
     */
    private String uploadErrorMsg ; //上传失败的错误信息
    private int uploadFailTimeCount ;   //上传失败次数的总计
    /**
     * Stays 0 until set, and each set overwrites it, so only the most recent failure time is kept.
     */
    private long recentUploadFailTime ; //最近一次上传失败的时间
    private long attendanceTime; //打卡时间
    /**
     * A String rather than a boolean, so any text is accepted and a reader has to compare against
     * the exact strings that writers store.
     */
    private String isBusinessError; //是否是后台上传失败

    //打卡相关的信息
    private String deviceWorkerId;
    /**
     * Coordinates are stored as text here, unlike GPSRecordCheck's double fields. No parsing
     * happens in this class, so moving values between the two needs an explicit conversion.
     */
    private String longitude; //经度
    private String latitude;  //纬度
    /**
     * Free text, with no allowed values enforced here.
     */
    private String direction; //进场还是出场
    private String projectId; //项目ID
    private String projectName; //项目名称
    private String attendanceWorkerId; //工人ID
    private String attendanceWorkerName; //工人名称
    private String attendanceImageName; //打卡图片文件名称
    /**
     * attendanceId is a plain column with no unique constraint declared in this class, so saving
     * two new instances for the same punch gives two rows.
     */
    private String attendanceId; //工人打卡ID

    public String getAttendanceId() {
        return attendanceId;
    }

    public String getAttendanceImageName() {
        return attendanceImageName;
    }

    public long getAttendanceTime() {
        return attendanceTime;
    }

    public String getAttendanceWorkerId() {
        return attendanceWorkerId;
    }

    public String getAttendanceWorkerName() {
        return attendanceWorkerName;
    }

    public String getDeviceWorkerId() {
        return deviceWorkerId;
    }

    public String getDirection() {
        return direction;
    }

    public String getIsBusinessError() {
        return isBusinessError;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public long getRecentUploadFailTime() {
        return recentUploadFailTime;
    }

    public String getUploadErrorMsg() {
        return uploadErrorMsg;
    }

    public int getUploadFailTimeCount() {
        return uploadFailTimeCount;
    }

    public void setAttendanceId(String attendanceId) {
        this.attendanceId = attendanceId;
    }

    public void setAttendanceImageName(String attendanceImageName) {
        this.attendanceImageName = attendanceImageName;
    }

    public void setAttendanceTime(long attendanceTime) {
        this.attendanceTime = attendanceTime;
    }

    public void setAttendanceWorkerId(String attendanceWorkerId) {
        this.attendanceWorkerId = attendanceWorkerId;
    }

    public void setAttendanceWorkerName(String attendanceWorkerName) {
        this.attendanceWorkerName = attendanceWorkerName;
    }

    public void setDeviceWorkerId(String deviceWorkerId) {
        this.deviceWorkerId = deviceWorkerId;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setIsBusinessError(String isBusinessError) {
        this.isBusinessError = isBusinessError;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setRecentUploadFailTime(long recentUploadFailTime) {
        this.recentUploadFailTime = recentUploadFailTime;
    }

    public void setUploadErrorMsg(String uploadErrorMsg) {
        this.uploadErrorMsg = uploadErrorMsg;
    }

    public void setUploadFailTimeCount(int uploadFailTimeCount) {
        this.uploadFailTimeCount = uploadFailTimeCount;
    }
}
