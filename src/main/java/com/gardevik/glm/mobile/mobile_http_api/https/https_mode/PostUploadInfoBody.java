/*
 * Collects a device and app status snapshot: battery, signal, memory, counts of sent and pending
 * Bluetooth, GPS and merged records, switches, configured and real work-time settings, worker
 * identity and timestamps, plus a nested PermissionDTO of four int flags. UploadInfoModel hands a
 * filled instance to MyOpenRequestManager.uploadInfo. Most setters store their argument as given,
 * but the four Long timestamp setters turn 0 into null. Primitive int fields read 0 until set,
 * while String, Long and PermissionDTO fields read null.
 */
package com.gardevik.glm.mobile.mobile_http_api.https.https_mode;

/**
 * PostUploadInfoBody：状态信息上传 Bean
 */

public class PostUploadInfoBody {
    /**
     * Counts, switches and flags in this class are primitive ints, so a value never set cannot be
     * told apart from an explicit 0.
     */
    private int battery; // 当前电量值
    private String projectId; // 项目id
    private int recentLocalBeatHeatCount; // 最近一次本地打心跳的条数
    private String registrationId; // 推送注册Id
    private String signalStrong; // 信号强度
    private String deviceModel; // 机型
    private String appVersion; // APP版本
    private String systemVersion; // 操作系统版本
    /**
     * 安装的APP名称
     */
    private String appName;
    // 上报间隔真实值（秒）
    private int reportIntervalReal;
    // 蓝牙限制时长真实值 (秒)
    private int bleDurationTimeReal;
    // 上班时间真实值（格式：07:30）
    private String workStartReal;
    // 下班时间真实值（格式：18:00）
    private String workEndReal;
    private String serialNumber; // 设备唯一标识
    /**
     * startTime, installTime, ts and recentLoginTime are boxed Longs so they can hold null; their
     * setters replace 0 with null.
     */
    private Long startTime; // APP启动时间
    /**
     * Null until setPermission is called; the nested object holds four int permission flags.
     */
    private PermissionDTO permission; // APP权限快照
    private int bleSwitch; // 蓝牙总开关
    private int gpsSwitch; // GPS总开关
    /**
     * The Bluetooth, GPS and merged upload and wait counts are six separate ints; no total across
     * them is kept or checked here.
     */
    private int bleUploadToday; // 今日蓝牙上报条数
    private int gpsUploadToday; // 今日GPS上报条数
    private int mergeUploadToday;  // 今日未报GPS/蓝牙上报条数
    private String factoryName; // 手机品牌型号
    /**
     * Memory figures are Strings, so their units and formatting are whatever the caller supplies.
     */
    private String availableMemory; // 当前可用物理内存
    private String appUseMemory; // 当前APP占用物理内存
    private String totalMemory; // 总物理内存信息
    private int bleWaitPostData; // 当前蓝牙待上传条数
    private int gpsWaitPostData; // 当前GPS待上传条数
    private int mergeWaitPostData; // 当前未合并上传条数
    private Long installTime; // 首次安装时间
    private int continueRunning; // 连续运行天数
    private String workerName; // 当前工人名称
    private String workerId; // 当前工人ID
    private int offline; // 是否离线（0：线上 | 1：线下 ）
    private int reportInterval; // 上报间隔（秒）
    private int bleDurationTime; // 蓝牙限制时长（秒）
    private String workStart; // 上班时间（10:00）
    private String workEnd; // 下班时间
    private int workConfigUse; // 是否限制工作时间信息
    private int noFeelingGpsAuth; // 无感知定时器>0=开启，GPS权限=true
    private int noFeelingBleAuth; // 无感知定时器>0=开启，蓝牙总开关=true，蓝牙权限=true
    private Long ts; // 当前检查时间
    private Long recentLoginTime; // 最近一次手动登录时间

    public String getAppName() {
        return appName;
    }

    public String getAppUseMemory() {
        return appUseMemory;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAvailableMemory() {
        return availableMemory;
    }

    public int getBattery() {
        return battery;
    }

    public int getBleDurationTime() {
        return bleDurationTime;
    }

    public int getBleDurationTimeReal() {
        return bleDurationTimeReal;
    }

    public int getBleSwitch() {
        return bleSwitch;
    }

    public int getBleUploadToday() {
        return bleUploadToday;
    }

    public int getBleWaitPostData() {
        return bleWaitPostData;
    }

    public int getContinueRunning() {
        return continueRunning;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public int getGpsSwitch() {
        return gpsSwitch;
    }

    public int getGpsUploadToday() {
        return gpsUploadToday;
    }

    public int getGpsWaitPostData() {
        return gpsWaitPostData;
    }

    /**
     * Returns null both when never set and when set to 0, because of the setter's mapping.
     */
    public Long getInstallTime() {
        return installTime;
    }

    public int getMergeUploadToday() {
        return mergeUploadToday;
    }

    public int getMergeWaitPostData() {
        return mergeWaitPostData;
    }

    public int getNoFeelingBleAuth() {
        return noFeelingBleAuth;
    }

    public int getNoFeelingGpsAuth() {
        return noFeelingGpsAuth;
    }

    public int getOffline() {
        return offline;
    }

    /**
     * Returns the stored reference, or null if setPermission was never called.
     */
    public PermissionDTO getPermission() {
        return permission;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public int getReportInterval() {
        return reportInterval;
    }

    public int getReportIntervalReal() {
        return reportIntervalReal;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getSignalStrong() {
        return signalStrong;
    }

    public Long getStartTime() {
        return startTime;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public String getTotalMemory() {
        return totalMemory;
    }

    /**
     * Can return null; assigning the result to a primitive long then throws NullPointerException.
     */
    public Long getTs() {
        return ts;
    }

    public int getWorkConfigUse() {
        return workConfigUse;
    }

    public String getWorkEnd() {
        return workEnd;
    }

    public String getWorkEndReal() {
        return workEndReal;
    }

    public String getWorkStart() {
        return workStart;
    }

    public String getWorkStartReal() {
        return workStartReal;
    }

    public String getWorkerId() {
        return workerId;
    }

    public String getWorkerName() {
        return workerName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppUseMemory(String appUseMemory) {
        this.appUseMemory = appUseMemory;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setAvailableMemory(String availableMemory) {
        this.availableMemory = availableMemory;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public void setBleDurationTime(int bleDurationTime) {
        this.bleDurationTime = bleDurationTime;
    }

    public void setBleDurationTimeReal(int bleDurationTimeReal) {
        this.bleDurationTimeReal = bleDurationTimeReal;
    }

    /**
     * Switch values are taken as any int, with no limit to 0 and 1.
     */
    public void setBleSwitch(int bleSwitch) {
        this.bleSwitch = bleSwitch;
    }

    public void setBleUploadToday(int bleUploadToday) {
        this.bleUploadToday = bleUploadToday;
    }

    public void setBleWaitPostData(int bleWaitPostData) {
        this.bleWaitPostData = bleWaitPostData;
    }

    public void setContinueRunning(int continueRunning) {
        this.continueRunning = continueRunning;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public void setGpsSwitch(int gpsSwitch) {
        this.gpsSwitch = gpsSwitch;
    }

    public void setGpsUploadToday(int gpsUploadToday) {
        this.gpsUploadToday = gpsUploadToday;
    }

    public void setGpsWaitPostData(int gpsWaitPostData) {
        this.gpsWaitPostData = gpsWaitPostData;
    }

    /**
     * The comparison with 0 unboxes the argument, so passing null throws NullPointerException; 0
     * is stored as null and any other value as given, e.g. setInstallTime(0L) makes
     * getInstallTime() return null while setInstallTime(5000L) returns 5000.
     */
    public void setInstallTime(Long installTime) {
        this.installTime = 0 == installTime ? null : installTime;
    }

    public void setMergeUploadToday(int mergeUploadToday) {
        this.mergeUploadToday = mergeUploadToday;
    }

    public void setMergeWaitPostData(int mergeWaitPostData) {
        this.mergeWaitPostData = mergeWaitPostData;
    }

    /**
     * Stored as given; the combined timer, switch and permission condition in the field comment is
     * worked out by the caller, not here.
     */
    public void setNoFeelingBleAuth(int noFeelingBleAuth) {
        this.noFeelingBleAuth = noFeelingBleAuth;
    }

    public void setNoFeelingGpsAuth(int noFeelingGpsAuth) {
        this.noFeelingGpsAuth = noFeelingGpsAuth;
    }

    /**
     * Accepts any int; the field comment documents only 0 and 1, and nothing limits the value to
     * those.
     */
    public void setOffline(int offline) {
        this.offline = offline;
    }

    /**
     * Stores the reference itself, so later changes to the same PermissionDTO object show up in
     * this body.
     */
    public void setPermission(PermissionDTO permission) {
        this.permission = permission;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setRecentLocalBeatHeatCount(int recentLocalBeatHeatCount) {
        this.recentLocalBeatHeatCount = recentLocalBeatHeatCount;
    }

    public void setRecentLoginTime(Long recentLoginTime) {
        // Same rule as setInstallTime: a null argument throws NullPointerException during
        // unboxing, 0 becomes null, and other values are kept.
        this.recentLoginTime = 0 == recentLoginTime ? null : recentLoginTime;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    /**
     * Stored apart from reportIntervalReal; nothing here keeps the two in step, so each is set on
     * its own.
     */
    public void setReportInterval(int reportInterval) {
        this.reportInterval = reportInterval;
    }

    public void setReportIntervalReal(int reportIntervalReal) {
        this.reportIntervalReal = reportIntervalReal;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setSignalStrong(String signalStrong) {
        this.signalStrong = signalStrong;
    }

    public void setStartTime(Long startTime) {
        // Same zero-to-null mapping; the argument must be non-null because the comparison unboxes
        // it.
        this.startTime = 0 == startTime ? null : startTime;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public void setTotalMemory(String totalMemory) {
        this.totalMemory = totalMemory;
    }

    public void setTs(Long ts) {
        // Same zero-to-null mapping, e.g. setTs(0L) then getTs() returns null, while setTs(1234L)
        // returns 1234; a null argument throws before anything is stored.
        this.ts = 0 == ts ? null : ts;
    }

    public void setWorkConfigUse(int workConfigUse) {
        this.workConfigUse = workConfigUse;
    }

    public void setWorkEnd(String workEnd) {
        this.workEnd = workEnd;
    }

    public void setWorkEndReal(String workEndReal) {
        this.workEndReal = workEndReal;
    }

    /**
     * Stored as free text; no check enforces the time format shown in the field comments, here or
     * in setWorkStartReal and setWorkEnd.
     */
    public void setWorkStart(String workStart) {
        this.workStart = workStart;
    }

    public void setWorkStartReal(String workStartReal) {
        this.workStartReal = workStartReal;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    /**
     * Static nested class, so it can be created with new PostUploadInfoBody.PermissionDTO()
     * without an outer instance.
     */
    public static class PermissionDTO {
        /**
         * Each flag is an int rather than a boolean, so its meaning rests on the values the caller
         * assigns; nothing here restricts the range.
         */
        private int bluetooth;
        private int gps;
        private int notification;
        private int selfStarting;

        public int getBluetooth() {
            return bluetooth;
        }

        public int getGps() {
            return gps;
        }

        public int getNotification() {
            return notification;
        }

        public int getSelfStarting() {
            return selfStarting;
        }

        public void setBluetooth(int bluetooth) {
            this.bluetooth = bluetooth;
        }

        public void setGps(int gps) {
            this.gps = gps;
        }

        public void setNotification(int notification) {
            this.notification = notification;
        }

        public void setSelfStarting(int selfStarting) {
            this.selfStarting = selfStarting;
        }
    }
}
