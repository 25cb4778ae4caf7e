/*
 * Runs a long-lived service that owns a CoreServiceBinder, built from the stored device code,
 * worker id and GPS/BLE flags. It also owns a DeviceMonitor whose callbacks update the static
 * connected flag and connect or disconnect MQTT through that binder. onCreate only sets up network
 * monitoring. Each onStartCommand rechecks the stored prerequisites and stops the service if they
 * are missing; otherwise it creates the binder, rebuilds it, or asks it to schedule a beat check.
 * onDestroy releases the monitor, the binder and the AlarmPlayer singleton.
 */
package com.gardevik.glm.mobile.no_feeling_attendance.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.gardevik.glm.mobile.mobile_http_api.utils.RecordLogUtils;
import com.gardevik.glm.mobile.mobile_http_api.utils.SpUtils;

import java.io.FileDescriptor;
import java.io.PrintWriter;

import app.service.CoreServiceBinder;

import config.AppConfig;

import app.device.AlarmPlayer;
import app.device.DeviceMonitor;

import activitystack.TimeFormatter;

import logging.Logger;

import network.NetworkCallback;
import network.NetworkInfo;

public class GlmCoreService extends Service {


    /**
     * These fields hold the values the binder was last built with; onStartCommand compares the two
     * flags with storage to decide whether to rebuild.
     */
    String deviceCode;
    String workerId;
    boolean gpsEnabled;
    boolean bleEnabled;
    /**
     * Set by networkListener as the network comes and goes.
     */
    public static boolean connected;
    public static String appEnvironment;
    private CoreServiceBinder binder;
    private DeviceMonitor connectionManager;

    /**
     * Events can arrive after onCreate registers this listener but before onStartCommand creates
     * the binder, so the MQTT calls are skipped while binder is null.
     */
    private NetworkCallback networkListener = new NetworkCallback() {
        @Override
        public void onConnected(NetworkInfo info) {
            Logger.d("GlmCoreService", "GlmCoreService网络连接");
            connected = true;
            RecordLogUtils.recordLog("GlmCoreService网络连接");
            if (binder != null) {
                binder.connectMqtt();
            }

        }

        @Override
        public void onDisconnected() {
            connected = false;
            Logger.i("GlmCoreService", "GlmCoreService网络断开");
            RecordLogUtils.recordLog("GlmCoreService网络断开");
            if (binder != null) {
                binder.disconnectMqtt();
            }
        }
    };

    @Override
    protected void dump(FileDescriptor fd, PrintWriter writer, String[] args) {
        if (args.length == 1 && "getDeviceInfo".equals(args[0])) {
            writer.println("获取当前设备信息");
        } else if (args.length == 2 && "getDeviceInfo".equals(args[0])) {
            writer.println("获取远程设备信息");
            Logger.d("p2p", args[1]);
        } else if (args.length == 1 && "setDeviceWorkConfig".equals(args[0])) {
            writer.println("修改当前设备工作配置");
        } else if (args.length == 2 && "setDeviceWorkConfig".equals(args[0])) {
            writer.println("修改远程设备工作配置");
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appEnvironment = AppConfig.appName;
        Logger.d("GlmCoreService", "GlmCoreService onCreate() 是" + appEnvironment);
        SpUtils.putString("MQTT_STATE", "核心服务正在初始化QTT未启动" + ":记录时间:" + TimeFormatter.format(System.currentTimeMillis()));
        connectionManager = new DeviceMonitor(this);
        connectionManager.register(networkListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.v("GlmCoreService", "onDestroy()");
        if (connectionManager != null) {
            connectionManager.release();
            connectionManager = null;
        }
        if (binder != null) {
            binder.release();
            binder = null;
        }
        AlarmPlayer.getInstance().destroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.d("GlmCoreService", "GlmCoreService onStartCommand()");

        // A null intent, as when the system restarts a sticky service, counts as no forced
        // restart.
        boolean needForceRestart = false;
        if (intent != null) {
            needForceRestart = intent.getBooleanExtra("needForceRestart", false);
        }
        if (needForceRestart) {
            Logger.i("GlmCoreService", "核心服务强制重启");
            needForceRestart = true;
        } else {
            Logger.i("GlmCoreService", "核心服务无需强制重启");
        }
        // 判断启动必要条件

        String idDevice = SpUtils.getString("DEVICE_CODE");
        String idWorker = SpUtils.getString("id_worker");
        boolean noFeelingGPS = SpUtils.getBoolean("NO_FEELING_GPS");
        boolean noFeelingBlue = SpUtils.getBoolean("NO_FEELING_BLE");
        // The service needs both ids and at least one enabled flag; for example, both flags false
        // stops it even with the ids stored.
        boolean canStart = !TextUtils.isEmpty(idDevice) && !TextUtils.isEmpty(idWorker) && (noFeelingGPS || noFeelingBlue);

        if (!canStart) {
            SpUtils.putString("MQTT_STATE", "核心服务无需初始化，QTT未启动" + ":记录时间:" + TimeFormatter.format(System.currentTimeMillis()));
            stopSelf();
            Logger.i("GlmCoreService", "关闭服务");
            return Service.START_NOT_STICKY; // 不用重启
        }
        boolean hasBinder = binder != null;
        // On first start the binder is built and the method returns without the heartbeat check
        // below.
        if (!hasBinder) {
            //还没有初始化Binder，则必然要初始化
            deviceCode = idDevice;
            workerId = idWorker;
            gpsEnabled = noFeelingGPS;
            bleEnabled = noFeelingBlue;
            binder = new CoreServiceBinder(appEnvironment, deviceCode, workerId, gpsEnabled, bleEnabled, this);
            Logger.i("GlmCoreService", "核心服务binder创建");
            RecordLogUtils.recordLog("核心服务binder创建");
            return Service.START_STICKY;
        }
        // A changed device code or worker id alone does not trigger this rebuild; only the force
        // flag or a changed GPS or BLE flag does.
        if (needForceRestart || noFeelingGPS != gpsEnabled || noFeelingBlue != bleEnabled) {
            //启动判断重新初始化的条件
            //1.上层强制指定需要重启，则需要重新初始化Binder
            //2.数据库中的GPS或BLE状态和当前以及发生改变，则需要重新初始化Binder
            deviceCode = idDevice;
            workerId = idWorker;
            gpsEnabled = noFeelingGPS;
            bleEnabled = noFeelingBlue;
            // The existing binder is released and reinitialized in place rather than replaced, so
            // a client already bound keeps the same object.
            binder.release();
            binder.initialize(appEnvironment, deviceCode, workerId, gpsEnabled, bleEnabled, this);
            if (!needForceRestart) {
                Logger.i("GlmCoreService", "核心服务binder重建，灰度状态改变");
                RecordLogUtils.recordLog("核心服务binder重建，灰度状态改变");
            }
            return Service.START_STICKY;
        }
        long milis = System.currentTimeMillis();
        long lastBeatTime = SpUtils.getLong("LAST_BEAT_TIME");
        long betTime = milis - lastBeatTime;
        Logger.i("GlmCoreService", "心跳间隔glmCoreService:" + betTime);
        // With LAST_BEAT_TIME absent the gap is the full epoch time and forces a rebuild; a beat
        // 150 s ago gives 150000 > 120000 and rebuilds, and one 90 s ago falls through to
        // scheduleBeatCheck.
        if (betTime > 120000L) {
            deviceCode = idDevice;
            workerId = idWorker;
            gpsEnabled = noFeelingGPS;
            bleEnabled = noFeelingBlue;
            binder.release();
            binder.initialize(appEnvironment, deviceCode, workerId, gpsEnabled, bleEnabled, this);
            Logger.i("GlmCoreService", "核心服务binder重建，原因心跳停止");
            RecordLogUtils.recordLog("核心服务binder重建，原因心跳停止");
            return Service.START_STICKY;
        }
        binder.scheduleBeatCheck();
        Logger.i("GlmCoreService", "核心服务binder不重建，一切正常");
        RecordLogUtils.recordLog("核心服务binder不重建，一切正常");
        // Every path that keeps the service running returns START_STICKY, so after the process is
        // killed the system restarts it with a null intent.
        return Service.START_STICKY;
    }

}
