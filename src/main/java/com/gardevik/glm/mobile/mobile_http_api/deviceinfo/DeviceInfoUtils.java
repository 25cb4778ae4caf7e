/*
 * Gathers a snapshot of device and app status from shared preferences, the local LitePal database,
 * FactoryInfo and MyNetWorkInfo. It returns the snapshot either as newline-separated text or as a
 * PostUploadInfoBody for upload. Callers take the single instance from getInstance and then call
 * buildDeviceInfoString or buildPostUploadInfoBody, and both draw on the same public getters. Each
 * getter reads its source, stores the result in a matching instance field, logs it at debug level
 * and returns it; install time, maker name, system version and total memory are read once and then
 * reused, while the rest are read on every call. App version, model and serial number come from
 * public static fields that this class never assigns, so they hold whatever was stored in them
 * before a build call.
 */
package com.gardevik.glm.mobile.mobile_http_api.deviceinfo;

import android.content.Context;
import android.text.TextUtils;

import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.PostUploadInfoBody;
import com.gardevik.glm.mobile.mobile_http_api.utils.SpUtils;
import com.gardevik.glm.mobile.mobile_http_api.utils.TimeUtil;
import com.gardevik.unifyface.mysql.sqlmodel.BeatHeart;

import org.litepal.LitePal;

import logging.Logger;

import activitystack.TimeFormatter;

/**
 * The private constructor and the nested holder class leave getInstance as the only way to obtain
 * an object of this class.
 */
public class DeviceInfoUtils {
    /**
     * Tag passed to every Logger call in this class.
     */
    private static final String TAG = "DeviceInfoUtils";
    private DeviceInfoUtils() {
    }

    /**
     * The holder's field is created when the Singleton class is first initialised, which happens
     * on the first getInstance call; JVM class initialisation ensures it is created only once,
     * even across threads.
     */
    public static DeviceInfoUtils getInstance() {
        return Singleton.deviceInfoUtils;
    }

    private static class Singleton {
        public static final DeviceInfoUtils deviceInfoUtils = new DeviceInfoUtils();
    }

    /**
     * app启动时间
     */
    public static long appStartTime;

    /**
     * app安装时间
     */
    private long installTime;
    /**
     * app版本号
     */
    public static int vsersionCode;
    /**
     * 机型
     */
    public static String deviceModel = "";
    /**
     * 序列号
     */
    public static String serialNumber = "";
    /**
     * 其他信息---------------------------
     */
    private String workerName;//工人名称，用于上报数据
    /**
     * Like most fields here, these hold the last value their getter returned; the getters
     * overwrite them on every call, except the few that check the field first and reuse it.
     */
    private int gpsUploadToday;//定位上传数据条数
    private int bleUploadToday;//蓝牙上传数据条数
    private int mergeUploadToday;//混合上传数据条数
    private String factoryName;//手机厂商
    private String systemVersion;//手机系统版本
    private String totalMemory;//设备总内存
    private String availableMemory;//设备可用内存
    private String appUseMemory;//应用已用内存
    private int battery;//电池电量
    private int offline;//0登出，其他登入
    private int gpsWaitPostData;//定位待上传数据条数
    private int bleWaitPostData;//蓝牙待上传数据条数
    private int mergeWaitPostData;//混合待上传数据条数
    private String signalStrong;//运营商|网络状态
    private long startTime;//app启动时间
    private int gpsSwitch;//定位开关状态
    private int bleSwitch;//蓝牙开关状态
    private int noFeelingGpsAuth;//无感定位后台授权状态
    private int noFeelingBleAuth;//楼层定位后台授权状态
    private int continueRunning;//0无需持续运行（未登录或未授权） 1持续运行 2未持续运行
    private int recentLocalBeatHeatCount;//最近两小时内的本地心跳次数
    private long recentLoginTime;//最近的登录时间

    /**
     * This is the reverse of the WORK_CONFIG_USE_LOCAL flag: a true flag gives 0 and a false flag
     * gives 1.
     */
    private int workConfigUse;//是否应用本地工作配置，0本地，1服务端
    private String workStart;//工作开始时间
    private String workEnd;//工作结束时间
    private int reportInterval;//工作频率


    //实时信息------------------------
    private int bleDurationTimeReal;//蓝牙扫描持续时间


    /**
     * Every value is fetched at call time through the getters below, so one call writes one debug
     * log line per getter and may run two database counts. The Context is needed for install time,
     * GPS switch, network, battery and memory. The result starts with an empty line and then holds
     * one "label:value" entry per line.
     */
    public String buildDeviceInfoString(Context context) {
        StringBuilder builder = new StringBuilder();
        builder.append("\n");
        // Time of the snapshot itself, separate from the install, start and login times below.
        builder.append("获取时间:" + TimeFormatter.format(System.currentTimeMillis()));
        builder.append("\n");
        builder.append("应用版本:" + vsersionCode);
        builder.append("\n");
        builder.append("安装时间:" + TimeFormatter.format(getInstallTime(context)));
        builder.append("\n");
        builder.append("应用启动时间:" + TimeFormatter.format(getStartTime()));
        builder.append("\n");
        builder.append("最近登录时间:" + TimeFormatter.format(getRecentLoginTime()));
        builder.append("\n");
        builder.append("0登出 1登入:" + getIsOffline());
        builder.append("\n");
        builder.append("工人名字:" + getWorkerName());
        builder.append("\n");
        // These four ids are read straight from preferences and not through a getter, so they are
        // neither logged nor kept in a field.
        builder.append("workerId:" + SpUtils.getString("id_worker"));
        builder.append("\n");
        builder.append("projectId:" + SpUtils.getString("projectId"));
        builder.append("\n");
        builder.append("registrationId:" + SpUtils.getString("registrationId"));
        builder.append("\n");
        builder.append("deviceCode:" + SpUtils.getString("DEVICE_CODE"));
        builder.append("\n");
        builder.append("厂商:" + getFactoryName());
        builder.append("\n");
        builder.append("应用型号:" + deviceModel);
        builder.append("\n");
        builder.append("序列号:" + serialNumber);
        builder.append("\n");
        builder.append("系统版本:" + getSystemVersion());
        builder.append("\n");
        builder.append("是否持续运行 0无需心跳 1有效 2无效:" + getContinueRunning());
        builder.append("\n");
        builder.append("最近两小时本地心跳次数:" + getRecentLocalBeatHeatCount());
        builder.append("\n");
        builder.append("无感考勤授权:" + getNoFeelingGpsAuth());
        builder.append("\n");
        builder.append("楼层定位授权:" + getNoFeelingBleAuth());
        builder.append("\n");
        builder.append("GPS今日上传:" + getGpsUploadToday());
        builder.append("\n");
        builder.append("BLE今日上传:" + getBleUploadToday());
        builder.append("\n");
        builder.append("混合今日上传:" + getMergeUploadToday());
        builder.append("\n");
        builder.append("GPS待上传:" + getGpsWaitPostData());
        builder.append("\n");
        builder.append("BLE待上传:" + getBleWaitPostData());
        builder.append("\n");
        builder.append("混合待上传:" + getMergeWaitPostData());
        builder.append("\n");
        builder.append("定位开关:" + getGpsSwitch(context));
        builder.append("\n");
        builder.append("蓝牙开关:" + getBleSwitch());
        builder.append("\n");
        // Permission rows reflect boolean flags stored in preferences and are not checked live
        // against the system.
        if (SpUtils.getBoolean("HAS_NOTIFYCATION_PERMISSION")) {
            builder.append("通知权限:开");
            builder.append("\n");
        } else {
            builder.append("通知权限:关");
            builder.append("\n");
        }
        // The location row depends on NO_FEELING_GPS. When it is on, the background ("始终")
        // permission is shown; otherwise the foreground-only permission is shown, under a
        // different label so the reader can tell which one was checked.
        if (SpUtils.getBoolean("NO_FEELING_GPS")) {
            if (SpUtils.getBoolean("HAS_BACKGROUND_LOCATION_PERMISSION")) {
                builder.append("始终定位权限:开");
                builder.append("\n");
            } else {
                builder.append("始终定位权限:关");
                builder.append("\n");
            }
        } else {
            if (SpUtils.getBoolean("HAS_FRONT_LOCATION_PERMISSION")) {
                builder.append("定位权限:开");
                builder.append("\n");
            } else {
                builder.append("定位权限:关");
                builder.append("\n");
            }
        }
        if (SpUtils.getBoolean("HAS_BLUETOOTH_PERMISSION")) {
            builder.append("蓝牙权限:开");
            builder.append("\n");
        } else {
            builder.append("蓝牙权限:关");
            builder.append("\n");
        }

        builder.append("网络:" + getSignalStrong(context));
        builder.append("\n");
        builder.append("电池:" + getBattery(context));
        builder.append("\n");
        builder.append("设备总内存:" + getTotalMemory(context));
        builder.append("\n");
        builder.append("设备可用内存:" + getAvailableMemory(context));
        builder.append("\n");
        builder.append("应用已用内存:" + getAppUseMemory());
        builder.append("\n");
        builder.append("工作配置使用 0本地 1服务端:" + getWorkConfigUse());
        builder.append("\n");

        // The "实际" rows show the schedule in force, local or cloud according to
        // WORK_CONFIG_USE_LOCAL. The rows from 工作开始时间 onward always show the cloud values, so when
        // local config is off, the interval and duration pairs match.
        builder.append("实际工作开始时间:" + getWorkStartReal());
        builder.append("\n");
        builder.append("实际工作结束时间:" + getWorkEndReal());
        builder.append("\n");
        builder.append("实际工作频率:" + getReportIntervalReal());
        builder.append("\n");
        builder.append("实际扫描持续时间:" + getBleDurationTimeReal());
        builder.append("\n");

        builder.append("工作开始时间:" + getWorkStart());
        builder.append("\n");
        builder.append("工作结束时间:" + getWorkEnd());
        builder.append("\n");
        builder.append("工作频率:" + getReportInterval());
        builder.append("\n");
        builder.append("扫描持续时间:" + getBleDurationTime());
        builder.append("\n");
        return builder.toString();
    }

    /**
     * Fills the upload body from the same getters as buildDeviceInfoString. Here permission states
     * are sent as 1 or 0 instead of text labels, and the caller supplies appName.
     */
    public PostUploadInfoBody buildPostUploadInfoBody(String appName, Context context) {
        PostUploadInfoBody uploadInfoBody = new PostUploadInfoBody();
        uploadInfoBody.setAppName(appName);
        // The int version code is sent as its decimal string, for example 42 becomes "42".
        uploadInfoBody.setAppVersion(vsersionCode + "");
        uploadInfoBody.setDeviceModel(deviceModel);
        uploadInfoBody.setTs(System.currentTimeMillis());
        uploadInfoBody.setSerialNumber(serialNumber);
        uploadInfoBody.setWorkerId(SpUtils.getString("id_worker"));
        uploadInfoBody.setProjectId(SpUtils.getString("projectId"));
        uploadInfoBody.setRegistrationId(SpUtils.getString("registrationId"));
        PostUploadInfoBody.PermissionDTO permissionDTO = new PostUploadInfoBody.PermissionDTO();
        // Notification permission maps from the stored flag: true gives 1, false gives 0.
        if (SpUtils.getBoolean("HAS_NOTIFYCATION_PERMISSION")) {
            permissionDTO.setNotification(1);
        } else {
            permissionDTO.setNotification(0);
        }

        // Same choice as in the text report: background permission when NO_FEELING_GPS is on,
        // foreground permission otherwise.
        if (SpUtils.getBoolean("NO_FEELING_GPS")) {
            if (SpUtils.getBoolean("HAS_BACKGROUND_LOCATION_PERMISSION")) {
                permissionDTO.setGps(1);
            } else {
                permissionDTO.setGps(0);
            }
        } else {
            if (SpUtils.getBoolean("HAS_FRONT_LOCATION_PERMISSION")) {
                permissionDTO.setGps(1);
            } else {
                permissionDTO.setGps(0);
            }
        }
        if (SpUtils.getBoolean("HAS_BLUETOOTH_PERMISSION")) {
            permissionDTO.setBluetooth(1);
        } else {
            permissionDTO.setBluetooth(0);
        }
        // Self-start is always sent as 0; no flag is consulted for it.
        permissionDTO.setSelfStarting(0);
        uploadInfoBody.setPermission(permissionDTO);
        // Install time is cached after the first non-zero read, so repeated uploads do not query
        // it again.
        uploadInfoBody.setInstallTime(getInstallTime(context));
        uploadInfoBody.setWorkerName(getWorkerName());
        uploadInfoBody.setGpsUploadToday(getGpsUploadToday());
        uploadInfoBody.setBleUploadToday(getBleUploadToday());
        uploadInfoBody.setMergeUploadToday(getMergeUploadToday());
        uploadInfoBody.setFactoryName(getFactoryName());
        uploadInfoBody.setSystemVersion(getSystemVersion());
        uploadInfoBody.setTotalMemory(getTotalMemory(context));
        uploadInfoBody.setAvailableMemory(getAvailableMemory(context));
        uploadInfoBody.setAppUseMemory(getAppUseMemory());
        uploadInfoBody.setBattery(getBattery(context));
        uploadInfoBody.setOffline(getIsOffline());
        uploadInfoBody.setGpsWaitPostData(getGpsWaitPostData());
        uploadInfoBody.setBleWaitPostData(getBleWaitPostData());
        uploadInfoBody.setMergeWaitPostData(getMergeWaitPostData());
        uploadInfoBody.setSignalStrong(getSignalStrong(context));
        // The app start time comes from the static appStartTime field and is sent as stored.
        uploadInfoBody.setStartTime(getStartTime());
        uploadInfoBody.setGpsSwitch(getGpsSwitch(context));
        uploadInfoBody.setBleSwitch(getBleSwitch());
        uploadInfoBody.setNoFeelingGpsAuth(getNoFeelingGpsAuth());
        uploadInfoBody.setNoFeelingBleAuth(getNoFeelingBleAuth());
        uploadInfoBody.setWorkConfigUse(getWorkConfigUse());
        uploadInfoBody.setWorkStart(getWorkStart());
        uploadInfoBody.setWorkEnd(getWorkEnd());
        uploadInfoBody.setReportInterval(getReportInterval());
        uploadInfoBody.setBleDurationTime(getBleDurationTime());

        // The Real values report the schedule actually in force; the four fields just above carry
        // the cloud settings.
        uploadInfoBody.setWorkStartReal(getWorkStartReal());
        uploadInfoBody.setWorkEndReal(getWorkEndReal());
        uploadInfoBody.setBleDurationTimeReal(getBleDurationTimeReal());
        uploadInfoBody.setReportIntervalReal(getReportIntervalReal());

        uploadInfoBody.setContinueRunning(getContinueRunning());
        uploadInfoBody.setRecentLocalBeatHeatCount(getRecentLocalBeatHeatCount());
        uploadInfoBody.setRecentLoginTime(getRecentLoginTime());
        return uploadInfoBody;
    }


    //===============================获取方法=========================================================

    //工人名称
    public String getWorkerName() {
        // Read from preferences on every call, so a name change shows up in the next report.
        workerName = SpUtils.getString("NAME_WORKER");
        Logger.debug(TAG, "workerName:" + workerName);
        return workerName;
    }

    //工作开始时间
    public String getWorkStart() {
        workStart = SpUtils.getString("workHourStart");
        Logger.debug(TAG, "workStart:" + workStart);
        return workStart;
    }

    //工作结束时间
    public String getWorkEnd() {
        workEnd = SpUtils.getString("workHourEnd");
        Logger.debug(TAG, "workEnd:" + workEnd);
        return workEnd;
    }

    //工作频率
    public int getReportInterval() {
        // Falls back to 600 when the key is absent. The log passes the value to secondsToTime, so
        // it is treated as seconds; for example, 600 is ten minutes.
        int reportInterval = SpUtils.getInt("workReportInterval", 600);
        Logger.debug(TAG, "reportInterval:" + reportInterval + "即云端工作频率:" + TimeUtil.secondsToTime(reportInterval));
        return reportInterval;
    }

    //蓝牙扫描时间
    public int getBleDurationTime() {
        // Cloud scan duration in seconds, defaulting to 4 when the key is absent.
        int bleDurationTime = SpUtils.getInt("workScanDurationTime", 4);
        Logger.debug(TAG, "bleDurationTime:" + bleDurationTime + "即扫云端描持续时间:" + TimeUtil.secondsToTime(bleDurationTime));
        return bleDurationTime;
    }

    //工作频率
    public int getReportIntervalReal() {
        int reportInterval;
        // When the flag is false, the cloud key workReportInterval is used; when true,
        // workReportIntervalLocal is used. Both default to 600, so with neither key stored the
        // result is 600 either way.
        if (!SpUtils.getBoolean("WORK_CONFIG_USE_LOCAL")) {
            reportInterval = SpUtils.getInt("workReportInterval", 600);
        } else {
            reportInterval = SpUtils.getInt("workReportIntervalLocal", 600);
        }
        Logger.debug(TAG, "reportIntervalReal:" + reportInterval + "即当前工作频率:" + TimeUtil.secondsToTime(reportInterval));
        return reportInterval;
    }

    //蓝牙扫描时间
    public int getBleDurationTimeReal() {
        int bleDurationTime;
        // Same switch as getReportIntervalReal, choosing between workScanDurationTime and
        // workScanDurationTimeLocal, both defaulting to 4.
        if (!SpUtils.getBoolean("WORK_CONFIG_USE_LOCAL")) {
            bleDurationTime = SpUtils.getInt("workScanDurationTime", 4);
        } else {
            bleDurationTime = SpUtils.getInt("workScanDurationTimeLocal", 4);
        }
        Logger.debug(TAG, "bleDurationTimeReal:" + bleDurationTime + "即当前扫描持续时间:" + TimeUtil.secondsToTime(bleDurationTime));
        return bleDurationTime;
    }

    //工作开始时间
    public String getWorkStartReal() {
        // WORK_TIME_DURATION2 is read from the named preferences file com.gardevik.glm.sharePrefer.
        // It holds start hour, start minute, end hour and end minute joined by '-'. The default
        // "8-0-19-0" gives "8:0" here and "19:0" in getWorkEndReal, because minutes are not
        // zero-padded.
        String[] timeStrings = SpUtils.getString("com.gardevik.glm.sharePrefer", "WORK_TIME_DURATION2", "8-0-19-0").split("-");
        String s = "";
        // Exactly four parts are required. "8-30-17" splits into three and gives 异常, and so does
        // "8-0-19-", because Java's split drops trailing empty strings.
        if (timeStrings.length == 4) {
            // For example, "9-30-18-0" gives "9:30".
            s = timeStrings[0] + ":" + timeStrings[1];
        } else {
            s = "异常";
        }
        Logger.debug(TAG, "workStartReal:" + s);
        return s;
    }

    //工作结束时间
    public String getWorkEndReal() {
        // Reads and splits the same preference as getWorkStartReal, separately, so the two values
        // come from two reads.
        String[] timeStrings = SpUtils.getString("com.gardevik.glm.sharePrefer", "WORK_TIME_DURATION2", "8-0-19-0").split("-");
        String s = "";
        if (timeStrings.length == 4) {
            // Uses parts two and three; "9-30-18-0" gives "18:0".
            s = timeStrings[2] + ":" + timeStrings[3];
        } else {
            s = "异常";
        }
        Logger.debug(TAG, "workEndReal:" + s);
        return s;
    }


    //是否应用本地工作配置
    public int getWorkConfigUse() {
        // A local flag of true reports 0, and false reports 1 (cloud).
        if (SpUtils.getBoolean("WORK_CONFIG_USE_LOCAL")) {
            workConfigUse = 0;
            Logger.debug(TAG, "workConfigUse:0本地");
        } else {
            workConfigUse = 1;
            Logger.debug(TAG, "workConfigUse:1云端");
        }
        return workConfigUse;
    }

    //近两小时内本地心跳次数
    public int getRecentLocalBeatHeatCount() {
        // 查询数据库
        recentLocalBeatHeatCount = LitePal.where(
                        "recordTime > ?", String.valueOf(System.currentTimeMillis() - 7200000))
                .count(BeatHeart.class);
        // The count above covers BeatHeart rows whose recordTime is later than now minus 7,200,000
        // ms, that is, the last two hours. The threshold is passed as a string of epoch
        // milliseconds.
        Logger.debug(TAG, "recentLocalBeatHeatCount:" + recentLocalBeatHeatCount);
        return recentLocalBeatHeatCount;
    }

    //最近的登录时间
    public long getRecentLoginTime() {
        // The stored login time is read as a long and logged both raw and formatted.
        recentLoginTime = SpUtils.getLong("recent_login_time");
        Logger.debug(TAG, "recentLoginTime:" + recentLoginTime + "即" + TimeFormatter.format(recentLoginTime));
        return recentLoginTime;
    }

    //判断当前是否处于无感考勤持续运行状态，0无需持续运行，1持续运行，2未持续运行
    public int getContinueRunning() {
        //持续运行：用户登录、权限有效、心跳持续
        if (TextUtils.isEmpty(SpUtils.getString("id_worker"))) {
            // Checks run in a fixed order: login first, then the feature flags, and only then the
            // database. Without a worker id the result is 0 and no query runs.
            Logger.info(TAG, "没有登录，所以没有持续运行");
            continueRunning = 0;
            Logger.debug(TAG, "continueRunning:" + continueRunning);
            return continueRunning;
        }
        // At least one of the GPS or BLE features must be on; with both off the result is 0,
        // whatever the heartbeat count.
        if (!SpUtils.getBoolean("NO_FEELING_GPS") &&
                !SpUtils.getBoolean("NO_FEELING_BLE")) {
            Logger.info(TAG, "没有无感考勤、楼层定位授权，所以没有持续运行");
            continueRunning = 0;
            Logger.debug(TAG, "continueRunning:" + continueRunning);
            return continueRunning;
        }
        // Runs the same two-hour query as getRecentLocalBeatHeatCount but on its own. A heartbeat
        // recorded between the two calls in one report can make the numbers shown differ.
        int count = LitePal.where(
                        "recordTime > ?", String.valueOf(System.currentTimeMillis() - 7200000))
                .count(BeatHeart.class);
        Logger.info(TAG, "最近2小时，心跳数:" + count);
        // The device counts as running only with more than 60 heartbeats in 7200 seconds, which is
        // more than one every two minutes on average. Exactly 60 gives 2.
        if (count > 60) {
            Logger.info(TAG, "持续运行");
            continueRunning = 1;
            Logger.debug(TAG, "continueRunning:" + continueRunning);
            return continueRunning;
        } else {
            Logger.info(TAG, "没有持续运行");
            continueRunning = 2;
            Logger.debug(TAG, "continueRunning:" + continueRunning);
            return continueRunning;
        }

    }

    //无感定位后台是否授权
    public int getNoFeelingGpsAuth() {
        // These getters each forward to a Real method, then store and log the result; nothing is
        // cached between calls.
        noFeelingGpsAuth = getNoFeelingGpsAuthReal();
        Logger.debug(TAG, "noFeelingGpsAuth:" + noFeelingGpsAuth);
        return noFeelingGpsAuth;
    }

    //楼层定位后台是否授权
    public int getNoFeelingBleAuth() {
        noFeelingBleAuth = getNoFeelingBleAuthReal();
        Logger.debug(TAG, "noFeelingBleAuth:" + noFeelingBleAuth);
        return noFeelingBleAuth;
    }

    //定位开关是否开启
    public int getGpsSwitch(Context context) {
        gpsSwitch = getGpsSwitchReal(context);
        Logger.debug(TAG, "gpsSwitch:" + gpsSwitch);
        return gpsSwitch;
    }

    //蓝牙开关是否开启
    public int getBleSwitch() {
        bleSwitch = getBleSwitchReal();
        Logger.debug(TAG, "bleSwitch:" + bleSwitch);
        return bleSwitch;
    }

    //定位上传数据
    public int getGpsUploadToday() {
        gpsUploadToday = getGpsUploadTodayReal();
        Logger.debug(TAG, "gpsUploadToday:" + gpsUploadToday);
        return gpsUploadToday;
    }

    //蓝牙上传数据
    public int getBleUploadToday() {
        bleUploadToday = getBleUploadTodayReal();
        Logger.debug(TAG, "bleUploadToday:" + bleUploadToday);
        return bleUploadToday;
    }

    //混合上传数据
    public int getMergeUploadToday() {
        mergeUploadToday = getMergeUploadTodayReal();
        Logger.debug(TAG, "mergeUploadToday:" + mergeUploadToday);
        return mergeUploadToday;
    }

    //定位待上传数据
    public int getGpsWaitPostData() {
        gpsWaitPostData = getGpsWaitPostDataReal();
        Logger.debug(TAG, "gpsWaitPostData:" + gpsWaitPostData);
        return gpsWaitPostData;
    }

    //混合待上传数据
    public int getMergeWaitPostData() {
        mergeWaitPostData = getMergeWaitPostDataReal();
        Logger.debug(TAG, "mergeWaitPostData:" + mergeWaitPostData);
        return mergeWaitPostData;
    }

    //蓝牙待上传数据
    public int getBleWaitPostData() {
        bleWaitPostData = getBleWaitPostDataReal();
        Logger.debug(TAG, "bleWaitPostData:" + bleWaitPostData);
        return bleWaitPostData;
    }

    //app启动时间
    public long getStartTime() {
        // Copies the static appStartTime. If it was never assigned, Java's default of 0 is
        // returned and formatted.
        startTime = appStartTime;
        Logger.debug(TAG, "startTime:" + startTime + "即" + TimeFormatter.format(startTime));
        return startTime;
    }

    //app安装时间
    public long getInstallTime(Context context) {
        // Cached only once non-zero. If FactoryInfo returns 0, the next call asks it again.
        if (installTime == 0) {
            installTime = getInstallTimeReal(context);
        }
        Logger.debug(TAG, "installTime:" + installTime + "即" + TimeFormatter.format(installTime));
        return installTime;
    }

    // 登出或登入
    public int getIsOffline() {
        // 0 is logged as logged out; any other value is logged as logged in.
        offline = getIsOfflineReal();
        if (offline == 0) {
            Logger.debug(TAG, "offline:登出" + offline);
        } else {
            Logger.debug(TAG, "offline:登入" + offline);
        }
        return offline;
    }

    //手机厂商
    public String getFactoryName() {
        // TextUtils.isEmpty treats null and "" alike, so the value is fetched until a non-empty
        // one comes back and is then kept for the life of the instance.
        if (TextUtils.isEmpty(factoryName)) {
            factoryName = getFactoryNameReal();
        }
        Logger.debug(TAG, "factoryName:" + factoryName);
        return factoryName;
    }

    //系统版本
    public String getSystemVersion() {
        if (TextUtils.isEmpty(systemVersion)) {
            systemVersion = getSystemVersionReal();
        }
        Logger.debug(TAG, "systemVersion:" + systemVersion);
        return systemVersion;
    }

    //总内存
    public String getTotalMemory(Context context) {
        // Total memory is cached like the maker name. Available memory below is re-read on every
        // call because it changes.
        if (TextUtils.isEmpty(totalMemory)) {
            totalMemory = getTotalMemoryReal(context);
        }
        Logger.debug(TAG, "totalMemory:" + totalMemory);
        return totalMemory;
    }

    //可用内存
    public String getAvailableMemory(Context context) {
        availableMemory = getAvailableMemoryReal(context);
        Logger.debug(TAG, "availableMemory:" + availableMemory);
        return availableMemory;
    }

    //App内存
    public String getAppUseMemory() {
        // App memory use is re-read on every call.
        appUseMemory = getAppUseMemoryReal();
        Logger.debug(TAG, "appUseMemory:" + appUseMemory);
        return appUseMemory;
    }

    //电池
    public int getBattery(Context context) {
        // Battery level is read fresh from FactoryInfo each time, using the caller's Context.
        battery = getBatteryReal(context);
        Logger.debug(TAG, "battery:" + battery);
        return battery;
    }

    //网络
    public String getSignalStrong(Context context) {
        // Joins the operator name and the network state with '|', and recomputes both on every
        // call.
        signalStrong = MyNetWorkInfo.getOperatorName(context) + "|"
                + MyNetWorkInfo.getNetworkState(context);
        Logger.debug(TAG, "signalStrong:" + signalStrong);
        return signalStrong;
    }


    //===================================切换方法==================================================
    private String getAppUseMemoryReal() {
        // Each Real method forwards to the FactoryInfo static method of the same name, so the
        // source of each value can be changed in one place.
        return FactoryInfo.getAppUseMemory();
    }

    private String getAvailableMemoryReal(Context context) {
        return FactoryInfo.getAvailableMemory(context);
    }

    private int getBatteryReal(Context context) {
        return FactoryInfo.getBattery(context);
    }

    private int getBleSwitchReal() {
        return FactoryInfo.getBleSwitch();
    }

    private int getBleUploadTodayReal() {
        return FactoryInfo.getBleUploadToday();
    }

    private int getBleWaitPostDataReal() {
        return FactoryInfo.getBleWaitPostData();
    }

    private String getFactoryNameReal() {
        return FactoryInfo.getFactoryName();
    }

    private int getGpsSwitchReal(Context context) {
        return FactoryInfo.getGpsSwitch(context);
    }

    private int getGpsUploadTodayReal() {
        return FactoryInfo.getGpsUploadToday();
    }

    private int getGpsWaitPostDataReal() {
        return FactoryInfo.getGpsWaitPostData();
    }

    private long getInstallTimeReal(Context context) {
        return FactoryInfo.getInstallTime(context);
    }

    private int getIsOfflineReal() {
        return FactoryInfo.getIsOffline();
    }

    private int getMergeUploadTodayReal() {
        return FactoryInfo.getMergeUploadToday();
    }

    private int getMergeWaitPostDataReal() {
        return FactoryInfo.getMergeWaitPostData();
    }

    private int getNoFeelingBleAuthReal() {
        return FactoryInfo.getNoFeelingBleAuth();
    }

    private int getNoFeelingGpsAuthReal() {
        return FactoryInfo.getNoFeelingGpsAuth();
    }

    private String getSystemVersionReal() {
        return FactoryInfo.getSystemVersion();
    }

    private String getTotalMemoryReal(Context context) {
        return FactoryInfo.getTotalMemory(context);
    }
}
