package com.gardevik.glm.gqb;

import android.app.Application;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.gardevik.glm.mobile.mobile_http_api.common.Info;
import com.gardevik.glm.mobile.mobile_http_api.deviceinfo.DeviceInfoUtils;
import com.gardevik.glm.mobile.mobile_http_api.https.MyOpenRequestManager;
import com.gardevik.glm.mobile.mobile_http_api.net.DataModel;
import com.gardevik.glm.mobile.mobile_http_api.utils.DeviceUtiils;
import com.gardevik.glm.mobile.mobile_http_api.utils.SpUtils;
import com.gardevik.glm.mobile.no_feeling_attendance.service.other.MyWorker;

import java.util.concurrent.TimeUnit;

import activitystack.TimeFormatter;
import app.common.AppContextHolder;
import logging.Logger;
import sdk.SdkInitializer;

/**
 * The app's Application. At start it makes the context reachable for the shared helpers, fills
 * the process-wide app and device values the requests carry, and builds the open-service client.
 * The SDKs that need the user's privacy consent start through initPrivacySensitiveSdks, at once
 * when the consent is already stored.
 */
public class MyApplication extends Application {
    private static final String TAG = "MyApplication";
    private static final String WORK_NAME = "MyWorker";
    private static final long WORK_INTERVAL_MINUTES = 15;

    private static MyApplication instance;
    private static boolean privacySdksStarted;

    public static String deviceModel = "";
    public static String serialNumber = "";
    public static int versionCode;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppContextHolder.setContext(this);
        Info.appPackageName = getPackageName();

        versionCode = TimeFormatter.getVersionCode(this);
        DeviceInfoUtils.vsersionCode = versionCode;
        MyOpenRequestManager.vsersionCode = versionCode;
        DeviceInfoUtils.appStartTime = System.currentTimeMillis();
        fillDeviceValues();

        MyOpenRequestManager.getInstance().init();

        if (SpUtils.getBoolean("agreePrivacyPolicy")) {
            initPrivacySensitiveSdks();
        }
        Logger.info(TAG, "应用启动 version:" + versionCode + " model:" + deviceModel);
    }

    /**
     * Reads the device identifiers again and starts the SDKs that wait for the privacy consent.
     * The SDKs start once; later calls only refresh the identifiers.
     */
    public static void initPrivacySensitiveSdks() {
        if (instance == null) {
            return;
        }
        fillDeviceValues();
        if (!privacySdksStarted) {
            privacySdksStarted = true;
            SdkInitializer.init(instance);
        }
    }

    /**
     * Schedules MyWorker, which restarts the core service, every 15 minutes. Calling it again
     * keeps the schedule already running.
     */
    public static void initWorkManager() {
        if (instance == null) {
            return;
        }
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(MyWorker.class,
                WORK_INTERVAL_MINUTES, TimeUnit.MINUTES).build();
        WorkManager.getInstance(instance)
                .enqueueUniquePeriodicWork(WORK_NAME, ExistingPeriodicWorkPolicy.KEEP, request);
        Logger.info(TAG, "MyWorker 周期任务已安排");
    }

    private static void fillDeviceValues() {
        String model = DeviceUtiils.getDeviceModel();
        String serial = DeviceUtiils.getDeviceSerial();
        deviceModel = model == null ? "" : model;
        serialNumber = serial == null ? "" : serial;
        DeviceInfoUtils.deviceModel = deviceModel;
        DeviceInfoUtils.serialNumber = serialNumber;
        MyOpenRequestManager.deviceModel = deviceModel;
        MyOpenRequestManager.serialNumber = serialNumber;
        DataModel.deviceModel = deviceModel;
        DataModel.serialNumber = serialNumber;
    }
}
