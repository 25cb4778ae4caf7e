/*
 * Runs a background attendance loop that drives location fixes, Bluetooth beacon scans, battery
 * saving, heartbeats and MQTT uploads from delayed messages on one handler thread. Every timer
 * goes through onReport, which posts an integer task type to ServiceHandler and replaces any
 * pending message of the same type, and the listener methods this class implements repost their
 * own next tick. Location and scan results are written through AttendanceRecordStore and then an
 * upload is requested from MqttModel. When both GPS and Bluetooth are required, a scan opens a
 * combined record and the following location fix completes it. Timing values are copied from
 * SpUtils into AppConfig statics by loadConfig, which the setters and the heartbeat watchdog
 * rerun. initialize builds the handler and models before any tick is posted, and release stops and
 * drops them.
 */
package app.service;

import android.content.Context;
import android.location.Location;
import android.os.Binder;
import android.os.Build;
import android.os.HandlerThread;

import com.gardevik.glm.mobile.mobile_http_api.utils.ErrorLogControl;
import com.gardevik.glm.mobile.mobile_http_api.utils.RecordLogUtils;
import com.gardevik.glm.mobile.mobile_http_api.utils.SpUtils;
import com.gardevik.glm.mobile.no_feeling_attendance.service.GlmCoreService;
import com.gardevik.glm.mobile.no_feeling_attendance.service.http_model.BeatHeartModel;
import com.gardevik.unifyface.mysql.sqlmodel.BeatHeart;
import com.gardevik.unifyface.mysql.sqlmodel.PeriodicWork;

import java.util.Iterator;
import java.util.List;

import activitystack.AppConfig;
import activitystack.NetworkUtils;
import activitystack.TimeFormatter;
import app.attendance.AttendanceRecordStore;
import app.attendance.WorkTimeExpandUtil;
import app.attendance.WorkTimeUtil;
import app.attendance.mqtt.AssistLocationModel;
import app.attendance.mqtt.BatteryModel;
import app.attendance.mqtt.BluetoothModel;
import app.attendance.mqtt.LocationModel;
import app.attendance.mqtt.MqttModel;
import app.device.AlarmPlayer;
import app.device.ReportListener;
import app.device.WorkSettingLoader;
import ble.BleDevice;
import handler.ActionEventListener;
import handler.AttendanceUploader;
import handler.ServiceEventListener;
import handler.ServiceHandler;
import logging.Logger;

import org.litepal.LitePal;

/**
 * The same instance is handed to ServiceHandler and MqttModel as their listener, so all callbacks
 * come back here. State is split between these instance fields and AppConfig statics, and the
 * statics are shared by every instance.
 */
public class CoreServiceBinder extends Binder implements ServiceEventListener, AttendanceUploader, ActionEventListener, ReportListener {
    String deviceCode;
    private Context context;
    private BatteryModel alarmModel;
    private LocationModel gpsModel;
    private AssistLocationModel assistLocationModel;
    private BluetoothModel bluetoothModel;
    private MqttModel mqttModel;
    private WorkSettingLoader workConfigModel;
    private BeatHeartModel beatHeartModel;
    private ServiceHandler messageHandler;
    boolean needGpsLocation;
    boolean needBleScan;
    /**
     * True only when both needGpsLocation and needBleScan are set. It switches every result
     * handler from separate GPS or Bluetooth records to one combined record that the scan opens
     * and the location fix finishes.
     */
    boolean doubleLocationMode;
    private String accountId;
    private String workerId;
    private int appVersionCode;
    private ErrorCallback mqttCallback;
    /**
     * Wall-clock milliseconds of the last location callback or watchdog rerun. Because initialize
     * resets it to 0, the heartbeat watchdog stays off until the first callback arrives.
     */
    long lastLocationTime = 0L;
    private WorkConfigCallback workConfigCallback;
    /**
     * Set from Build.MANUFACTURER in the constructor. onHeartBeat reads it to keep audio playing
     * outside work time.
     */
    private boolean isVivoDevice = false;
    /**
     * Stops fetchWorkConfig from starting a second load. Only the loader callback's onError or
     * onFinish clears it.
     */
    boolean workConfigLoading = false;

    /**
     * The manufacturer check has its own try block. If it fails, the flag stays false and
     * initialize still runs.
     */
    public CoreServiceBinder(String deviceCode, String accountId, String workerId, boolean needGpsLocation, boolean needBleScan, GlmCoreService service) {
        try {
            String devicetype = Build.MANUFACTURER;
            if ("vivo".equalsIgnoreCase(devicetype)) {
                isVivoDevice = true;
            } else {
                isVivoDevice = false;
            }
        } catch (Exception e) {

        }
        initialize(deviceCode, accountId, workerId, needGpsLocation, needBleScan, service);
    }

    /**
     * Runs before each battery tick is reposted. It only asks BatteryModel to save the current
     * level, and does nothing when the model is absent.
     */
    private void stopTimer() {
        if (alarmModel != null) {
            alarmModel.saveBatteryLevel();
        }
    }

    private void loadBatteryInterval() {
        // Battery tick period in seconds, defaulting to 60. With that default, onBatteryInterval
        // reposts message 100 every 60000 ms.
        AppConfig.intervalA = SpUtils.getInt("BATTERY_INTERVAL_TIME", 60);
    }

    private void createHandler() {
        // The old looper is quit before a new thread is made, so reruns from initialize or
        // onReport's retry leave no idle handler thread behind. Quitting also drops every message
        // still queued on the old looper.
        if (messageHandler != null) {
            messageHandler.getLooper().quit();
        }
        HandlerThread handlerThread = new HandlerThread("GlmCoreServiceHandler");
        handlerThread.start();
        // This object is passed as all three listeners, so every handler callback lands back in
        // this class.
        messageHandler = new ServiceHandler(deviceCode, handlerThread.getLooper(), this, this, this);
    }

    /**
     * Attaches listeners to the current GPS, assisted-location and Bluetooth models. A model that
     * is null at this moment gets no listener, so callers must create the models before calling
     * this.
     */
    private void registerListeners() {
        setGpsListener(new LocationModel.Listener() {
            @Override
            public void onLocation(Location loc, boolean isGPS, String locaSDK, boolean isMixAss, boolean isMock) {
                Logger.info("GlmCoreServiceBinder", "原生GlmCoreServiceBinder经度:" + loc.getLongitude() + "纬度:" + loc.getLatitude() + "locationSDK" + locaSDK + " isAssist:" + isMixAss + " isMock:" + isMock);
                // In single mode the fix is saved with status 0 and a location upload is
                // requested. In double mode the fix completes the record that the preceding scan
                // opened.
                if (!doubleLocationMode) {
                    AttendanceRecordStore.saveGpsRecord(0, loc, workerId, null, isGPS, locaSDK, isMixAss, isMock);
                    if (mqttModel != null) {
                        mqttModel.requestLocationUpload();
                    } else {
                        Logger.error("GlmCoreServiceBinder", "mqttModel 为空,无需上传GpsRecord1");
                    }
                } else {
                    AttendanceRecordStore.finishDoubleRecord(0, loc, workerId, null, isGPS, locaSDK, isMixAss, isMock);
                    if (mqttModel != null) {
                        mqttModel.requestDoubleLocation();
                    } else {
                        Logger.error("GlmCoreServiceBinder", "mqttModel 为空,无需上传DoubleRecord1");
                    }
                }
                // Every callback, including an error, counts as activity for the heartbeat
                // watchdog.
                lastLocationTime = System.currentTimeMillis();
            }

            @Override
            public void onLocationError(String errorMsg, String locaSDK, boolean isMixAss, boolean isMock) {
                Logger.info("GlmCoreServiceBinder", "原生GlmCoreServiceBinder经度:errorMsg" + errorMsg + "locationSDK" + locaSDK + " isAssist:" + isMixAss + " isMock:" + isMock);
                // An error is stored with status 1 and the error text in place of a Location. A
                // failed fix therefore still produces a record and an upload request.
                if (!doubleLocationMode) {
                    AttendanceRecordStore.saveGpsRecord(1, null, workerId, errorMsg, false, locaSDK, isMixAss, isMock);
                    if (mqttModel != null) {
                        mqttModel.requestLocationUpload();
                    } else {
                        Logger.error("GlmCoreServiceBinder", "mqttModel 为空,无需上传GpsRecord1");
                    }
                } else {
                    AttendanceRecordStore.finishDoubleRecord(1, null, workerId, errorMsg, false, locaSDK, isMixAss, isMock);
                    if (mqttModel != null) {
                        mqttModel.requestDoubleLocation();
                    } else {
                        Logger.error("GlmCoreServiceBinder", "mqttModel 为空,无需上传DoubleRecord1");
                    }
                }
                lastLocationTime = System.currentTimeMillis();
            }
        });
        setMixedLocationListener(new AssistLocationModel.Listener() {
            @Override
            public void onLocation(Location loc, boolean isGPS, String locaSDK, boolean isMixAss, boolean isMock) {
                Logger.info("GlmCoreServiceBinder", "混合GlmCoreServiceBinder经度:" + loc.getLongitude() + "纬度:" + loc.getLatitude() + "locationSDK" + locaSDK + " isAssist:" + isMixAss + " isMock:" + isMock);
                if (!doubleLocationMode) {
                    AttendanceRecordStore.saveGpsRecord(0, loc, workerId, null, isGPS, locaSDK, isMixAss, isMock);
                    if (mqttModel != null) {
                        mqttModel.requestLocationUpload();
                    } else {
                        Logger.error("GlmCoreServiceBinder", "mqttModel 为空,无需上传GpsRecord1");
                    }
                } else {
                    AttendanceRecordStore.finishDoubleRecord(0, loc, workerId, null, isGPS, locaSDK, isMixAss, isMock);
                    if (mqttModel != null) {
                        mqttModel.requestDoubleLocation();
                    } else {
                        Logger.error("GlmCoreServiceBinder", "mqttModel 为空,无需上传DoubleRecord1");
                    }
                }
                lastLocationTime = System.currentTimeMillis();
                // locateByInterval reads this stored time to space out assisted fixes. Only the
                // two assisted callbacks write it.
                SpUtils.putLong("LAST_DO_NO_FEELING_ASSIST_LOCATION_TIME", lastLocationTime);
            }

            @Override
            public void onLocationError(String errorMsg, String locaSDK, boolean isMixAss, boolean isMock) {
                Logger.info("GlmCoreServiceBinder", "混合GlmCoreServiceBinder经度:errorMsg" + errorMsg + "locationSDK" + locaSDK + " isAssist:" + isMixAss + " isMock:" + isMock);
                if (!doubleLocationMode) {
                    AttendanceRecordStore.saveGpsRecord(1, null, workerId, errorMsg, false, locaSDK, isMixAss, isMock);
                    if (mqttModel != null) {
                        mqttModel.requestLocationUpload();
                    } else {
                        Logger.error("GlmCoreServiceBinder", "mqttModel 为空,无需上传GpsRecord1");
                    }
                } else {
                    AttendanceRecordStore.finishDoubleRecord(1, null, workerId, errorMsg, false, locaSDK, isMixAss, isMock);
                    if (mqttModel != null) {
                        mqttModel.requestDoubleLocation();
                    } else {
                        Logger.error("GlmCoreServiceBinder", "mqttModel 为空,无需上传DoubleRecord1");
                    }
                }
                lastLocationTime = System.currentTimeMillis();
                SpUtils.putLong("LAST_DO_NO_FEELING_ASSIST_LOCATION_TIME", lastLocationTime);
            }
        });
        setBluetoothListener(new BluetoothModel.Listener() {
            @Override
            public void onBleRecord(BleDevice bleDevice) {
                // Single mode stores a beacon record, with status 0 and the device, or status 2
                // and a message when nothing was found, then requests a tag upload. Double mode
                // only opens the combined record; its upload is requested once the location
                // callback completes it.
                if (!doubleLocationMode) {
                    if (bleDevice != null) {
                        AttendanceRecordStore.saveBluetoothRecord(0, bleDevice, workerId, null);
                    } else {
                        AttendanceRecordStore.saveBluetoothRecord(2, null, workerId, "没有扫描到信标");
                    }
                    if (mqttModel != null) {
                        mqttModel.requestTagUpload();
                    } else {
                        Logger.error("GlmCoreServiceBinder", "mqttModel 为空,无需上传BleRecord1");
                    }
                } else {
                    if (bleDevice != null) {
                        AttendanceRecordStore.startDoubleRecord(0, bleDevice, workerId, null);
                    } else {
                        AttendanceRecordStore.startDoubleRecord(2, null, workerId, "没有扫描到信标");
                    }
                }
            }

            @Override
            public void noSuportBluetoothDevice() {
                RecordLogUtils.recordLog("蓝牙扫描异常：硬件不支持蓝牙或没有位置权限");
                // Unlike onBleRecord, this stores the record without requesting an upload.
                if (!doubleLocationMode) {
                    AttendanceRecordStore.saveBluetoothRecord(2, null, workerId, "蓝牙扫描异常：硬件不支持蓝牙或没有位置权限");
                } else {
                    AttendanceRecordStore.startDoubleRecord(2, null, workerId, "蓝牙扫描异常：硬件不支持蓝牙或没有位置权限");
                }


            }

            @Override
            public void onLeScan(BleDevice bleDevice, int i, byte[] bytes) {

            }

            @Override
            public void onScanStart() {

            }

            @Override
            public void onScanStop() {

            }

            @Override
            public void onScanFailed(int i) {
                Logger.error("GlmCoreServiceBinder", "蓝牙扫描异常:onScanFailed" + i);
                RecordLogUtils.recordLog("蓝牙扫描异常：" + i);
                // Posts message 900 five seconds later. Any pending 900 is replaced, so several
                // failures within five seconds yield a single message.
                onReport(900, 5000);
            }

            @Override
            public void onBluetoothStatusChanged(boolean isEnable) {
                // Only switching Bluetooth off writes a record, with status 2. Switching it on
                // writes nothing and waits for the next scan tick.
                if (!isEnable) {
                    if (!doubleLocationMode) {
                        AttendanceRecordStore.saveBluetoothRecord(2, null, workerId, "蓝牙没有开启,无法扫描到信标");
                    } else {
                        AttendanceRecordStore.startDoubleRecord(2, null, workerId, "蓝牙没有开启,无法扫描到信标");
                    }
                }
            }
        });
    }

    /**
     * Parses the stored four-part work time into AppConfig. For example, the default 8-0-19-0
     * gives countB 8, countC 0, endHour 19 and endMinute 0, and then countA 7.
     */
    private void loadWorkTime() {
        try {
            String workTimeStr = SpUtils.getString("com.gardevik.glm.sharePrefer", "WORK_TIME_DURATION2", "8-0-19-0");
            String[] parts = workTimeStr.split("-");
            // A string without exactly four parts, or any parse error below, falls back to 0, 0,
            // 23 and 59.
            if (parts.length != 4) {
                AppConfig.countB = 0;
                AppConfig.countC = 0;
                AppConfig.endHour = 23;
                AppConfig.endMinute = 59;
            } else {
                AppConfig.countB = Integer.parseInt(parts[0]);
                AppConfig.countC = Integer.parseInt(parts[1]);
                AppConfig.endHour = Integer.parseInt(parts[2]);
                AppConfig.endMinute = Integer.parseInt(parts[3]);
            }

        } catch (Exception e) {
            Logger.error("GlmCoreServiceBinder", "时间格式错误,使用默认时间");
            ErrorLogControl.saveErrorLog("时间格式错误,使用默认时间", appVersionCode + "");
            AppConfig.countB = 0;
            AppConfig.countC = 0;
            AppConfig.endHour = 23;
            AppConfig.endMinute = 59;
        }
        // countA is countB minus one, wrapped to 23 when negative. With countB 0, as in the
        // fallback, -1 becomes 23.
        AppConfig.countA = AppConfig.countB - 1;
        if (AppConfig.countA < 0) {
            AppConfig.countA = 23;
        }
    }

    /**
     * Saves a PeriodicWork row with the current time, a formatted copy of it and the given tag
     * through LitePal, so pushed events leave a local trace.
     */
    private void recordPeriodicWork(String tag) {
        long currentTime = System.currentTimeMillis();
        PeriodicWork periodicWork = new PeriodicWork();
        periodicWork.setTime(currentTime);
        periodicWork.setTimeHuman(TimeFormatter.formatTime(currentTime));
        periodicWork.setTag(tag);
        periodicWork.save();
    }

    private void loadConfig() {
        Logger.info("GlmCoreServiceBinder", "mqtt needNoFeelGPS " + needGpsLocation + " needNoFeelBle " + needBleScan);
        // Keys that were never stored fall back to the matching AppConfig B fields.
        AppConfig.maxItemsA = SpUtils.getInt("noFeelingExpectMaxAccuracy", AppConfig.maxItemsB);
        AppConfig.batchSizeA = SpUtils.getInt("noFeelingLocationTimeOut", AppConfig.batchSizeB);
        AppConfig.enabledA = SpUtils.getBoolean("ASSIST_LOCATION_ENABLED");
        AppConfig.enabledB = SpUtils.getBoolean("ASSIST_LOCATION_GPS_FIRST");
        AppConfig.timeoutA = SpUtils.getInt("ASSIST_LOCATION_REPORT_INTERVAL", AppConfig.timeoutB);
        loadWorkTime();

        AppConfig.flag = SpUtils.getBoolean("NON_WORKTIME_KEEP_ALIVE");
        // This flag chooses which key pair feeds intervalB and retryCountB. intervalB is the tick
        // period in seconds (default 600) and retryCountB is the scan length in seconds (default
        // 4). Local values written by the setters therefore apply only while the flag is true.
        if (!SpUtils.getBoolean("WORK_CONFIG_USE_LOCAL")) {
            Logger.info("GlmCoreServiceBinder", "使用云端配置");
            AppConfig.intervalB = SpUtils.getInt("workReportInterval", 600);
            AppConfig.retryCountB = SpUtils.getInt("workScanDurationTime", 4);
        } else {
            Logger.info("GlmCoreServiceBinder", "使用本地配置");
            AppConfig.intervalB = SpUtils.getInt("workReportIntervalLocal", 600);
            AppConfig.retryCountB = SpUtils.getInt("workScanDurationTimeLocal", 4);
        }
        // loadConfig is rerun by the setters and by the heartbeat watchdog. Because onReport
        // removes a pending message before posting, rerunning it moves the next tick rather than
        // adding one more. A Bluetooth scan (alone or in double mode) runs on the scan tick.
        if (!needBleScan) {
            // Without Bluetooth only location runs. Message 400 is posted after 3 s, and
            // onLocationTick keeps rescheduling it.
            onReport(400, 3000);
        } else {
            restartScanTimer();
        }
    }

    private void scheduleDelayedStart() {
        onReport(100, 2000);
    }

    /**
     * Posts heartbeat message 500 after 1 s, message 700 after 3 s and message 100 after 2 s, then
     * lets loadConfig start the location or scan loop. initialize calls this only after
     * createHandler, so onReport has a handler to post to.
     */
    private void scheduleStartupTasks() {

        onReport(500, 1000);
        onReport(700, 3000);
        loadBatteryInterval();

        scheduleDelayedStart();
        loadConfig();

    }

    private void setMixedLocationListener(AssistLocationModel.Listener listener) {
        if (assistLocationModel != null) {
            assistLocationModel.setListener(listener);
        }
    }

    private void setBluetoothListener(BluetoothModel.Listener listener) {
        if (bluetoothModel != null) {
            bluetoothModel.setListener(listener);
        }
    }

    private void setGpsListener(LocationModel.Listener listener) {
        if (gpsModel != null) {
            gpsModel.setListener(listener);
        }
    }

    // Uses the assisted location when enabled and its report interval has passed, otherwise the native GPS.
    private void locateByInterval() {
        if (AppConfig.enabledA) {

            long lastSchedule = SpUtils.getLong("LAST_DO_NO_FEELING_ASSIST_LOCATION_TIME");
            // A stored time of 0 means no assisted callback has run yet, so the first located tick
            // uses assisted location.
            if (lastSchedule == 0) {
                Logger.info("GlmCoreServiceBinder", "初次进行高德辅助定位");
                startAssistLocation();
            } else {
                // timeoutA is in seconds. With timeoutA 300 and the last assisted fix 200 s ago,
                // 200000 is less than 300000 ms, so native GPS is used.
                if (System.currentTimeMillis() - lastSchedule >= (AppConfig.timeoutA * 1000)) {
                    Logger.info("GlmCoreServiceBinder", "间隔到了进行高德辅助定位");
                    startAssistLocation();
                } else {
                    Logger.info("GlmCoreServiceBinder", "辅助定位时间间隔未到,不进行高德辅助定位");
                    startGpsLocation();
                }
            }
        } else {
            Logger.info("GlmCoreServiceBinder", "无需进行高德辅助定位");
            startGpsLocation();
        }
    }

    public void reloadConfig() {
        loadConfig();
    }

    /**
     * The four loaded callbacks only log. The caller's WorkConfigCallback learns the outcome in
     * onError or onFinish, and both clear workConfigLoading so a later fetch can start.
     */
    WorkSettingLoader.WorkSettingCallback createWorkConfigCallback() {
        return new WorkSettingLoader.WorkSettingCallback() {
            @Override
            public void onBleIntervalLoaded(int interval) {
                Logger.info("GlmCoreServiceBinder", "扫描间隔获取为：" + interval);
            }

            @Override
            public void onWorkHourLoaded(String timeSpec) {
                Logger.info("GlmCoreServiceBinder", "工作时间获取为：" + timeSpec);
            }

            @Override
            public void onBleDurationLoaded(int duration) {
                Logger.info("GlmCoreServiceBinder", "扫描持续时间获取为：" + duration);
            }

            @Override
            public void onGpsIntervalLoaded(int interval) {
                Logger.info("GlmCoreServiceBinder", "gps定位间隔获取为：" + interval);
            }

            @Override
            public void onError(String message) {
                Logger.error("GlmCoreServiceBinder", "获取工作配置失败：" + message);
                ErrorLogControl.saveErrorLog("获取工作配置失败：" + message, appVersionCode + "");
                if (workConfigCallback != null) {
                    workConfigCallback.onError(message);
                }
                workConfigLoading = false;
            }

            @Override
            public void onFinish() {
                if (workConfigCallback != null) {
                    workConfigCallback.onSuccess();
                }
                workConfigLoading = false;
                // After a successful load, the core service is started again through
                // CoreServiceStarter with the stored context.
                CoreServiceStarter.startCoreServiceForced(context, "GlmCoreServiceBinder");
            }
        };
    }

    /**
     * Can run more than once. Each run rebuilds the handler thread, resets lastLocationTime and
     * creates every model except MqttModel anew, keeping an existing MqttModel while the network
     * is up. The handler must exist before scheduleStartupTasks posts, and the models must exist
     * before registerListeners attaches to them.
     */
    public void initialize(String deviceCode, String accountId, String workerId, boolean needGpsLocation, boolean needBleScan, GlmCoreService service) {

        AlarmPlayer.getInstance().reset(service);
        this.deviceCode = deviceCode;
        lastLocationTime = 0L;
        appVersionCode = TimeFormatter.getVersionCode(service);

        createHandler();

        if (needGpsLocation && needBleScan) {
            doubleLocationMode = true;
        } else {
            doubleLocationMode = false;
        }
        this.context = service;
        this.needGpsLocation = needGpsLocation;
        this.needBleScan = needBleScan;
        this.accountId = accountId;
        this.workerId = workerId;
        // MqttModel is created only when a network is available. Without one, any existing model
        // is destroyed, and connectMqtt can create it later.
        if (NetworkUtils.isNetworkAvailable(service)) {
            Logger.error("GlmCoreServiceBinder", "有网");
            if (mqttModel == null) {
                Logger.error("GlmCoreServiceBinder", "MQTTModel 创建了1");
                mqttModel = new MqttModel(deviceCode, service, this, accountId, workerId);
            }
        } else {
            Logger.error("GlmCoreServiceBinder", "无网");
            Logger.error("GlmCoreServiceBinder", "MQTTModel 创建了0");
            if (mqttModel != null) {
                Logger.error("GlmCoreServiceBinder", "MQTTModel 创建了1");
                mqttModel.destroy();
                mqttModel = null;
            }
        }
        alarmModel = new BatteryModel(service);
        gpsModel = new LocationModel(service, workerId);
        assistLocationModel = new AssistLocationModel(service, workerId);
        bluetoothModel = new BluetoothModel(service);
        Logger.error("GlmCoreServiceBinder", "蓝牙扫描异常没有重建了");
        workConfigModel = new WorkSettingLoader(service, workerId);
        beatHeartModel = new BeatHeartModel(service, workerId, needGpsLocation, needBleScan);
        scheduleStartupTasks();
        registerListeners();
    }

    public void connectMqtt() {
        Logger.error("GlmCoreServiceBinder", "MQTTModel 连接网络");

        if (mqttModel == null) {
            mqttModel = new MqttModel(deviceCode, context, this, accountId, workerId);
        }
    }

    /**
     * Queued ticks are discarded first, then each model is stopped or destroyed and its reference
     * cleared. The context is dropped last.
     */
    public void release() {
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler.getLooper().quit();
            messageHandler = null;
        }
        stopGpsLocation();
        stopAssistLocation();
        cancelScanTasks();
        if (gpsModel != null) {
            gpsModel.destroy();
            gpsModel = null;
        }
        if (assistLocationModel != null) {
            assistLocationModel.destroy();
            assistLocationModel = null;
        }
        if (bluetoothModel != null) {
            // The Bluetooth model is only detached from its context here, the same way
            // rebuildBluetooth treats it.
            bluetoothModel.clearContext();
            bluetoothModel = null;
            Logger.error("GlmCoreServiceBinder", "蓝牙扫描异常销毁了");
        }
        if (mqttModel != null) {
            mqttModel.destroy();
            mqttModel = null;
        }
        if (workConfigModel != null) {
            workConfigModel.detach();
            workConfigModel = null;
        }
        if (beatHeartModel != null) {
            beatHeartModel.destroy();
            beatHeartModel = null;
        }
        context = null;
    }

    public void disconnectMqtt() {
        Logger.error("GlmCoreServiceBinder", "MQTTModel 断开网络");
        if (mqttModel != null) {
            mqttModel.destroy();
            mqttModel = null;
        }
    }

    public void startAssistLocation() {
        if (assistLocationModel != null) {
            assistLocationModel.start();
        }
    }

    public void startGpsLocation() {
        if (gpsModel != null) {
            gpsModel.start();
        }
    }

    public void fetchWorkConfig() {
        // Returns while a load is in flight. When workConfigModel is null, the flag stays false
        // and nothing loads.
        if (workConfigLoading) return;
        if (workConfigModel != null) {
            workConfigLoading = true;
            workConfigModel.load(createWorkConfigCallback());
        }
    }

    /**
     * Writes the local scan-length key and reruns loadConfig, which also reschedules the tick. The
     * value becomes retryCountB only while WORK_CONFIG_USE_LOCAL is true. The callback, if given,
     * runs synchronously afterwards.
     */
    public void setLocalScanDuration(int duration, ScanDurationCallback callback) {
        SpUtils.putInt("workScanDurationTimeLocal", duration);
        loadConfig();
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * Writes the local report-interval key in seconds. It feeds intervalB only while
     * WORK_CONFIG_USE_LOCAL is true, and the rerun loadConfig moves the next tick accordingly.
     */
    public void setLocalReportInterval(int seconds, ReportIntervalCallback callback) {
        SpUtils.putInt("workReportIntervalLocal", seconds);
        loadConfig();
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * loadWorkTime expects four integers separated by dashes. Any other input makes it fall back
     * to 0-0-23-59.
     */
    public void setWorkTimeDuration(String duration, WorkTimeCallback callback) {
        SpUtils.putString("WORK_TIME_DURATION2", duration);
        loadConfig();
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * Sends a test notification when MqttModel and its message processor both exist. With no
     * MqttModel, the callback is invoked at once with an error, so it must be non-null in that
     * case.
     */
    public void setMqttCallback(ErrorCallback callback) {
        this.mqttCallback = callback;
        if (mqttModel != null) {
            if (mqttModel.messageProcessor != null) {
                mqttModel.messageProcessor.sendTestNotification();
            }
        } else {
            callback.onError("mqttModel 没有初始化");
        }
    }

    /**
     * Re-arms heartbeat message 500 for two seconds later, replacing the pending one.
     */
    public void scheduleBeatCheck() {
        onReport(500, 2000);
    }

    /**
     * Pending 200 and 300 messages are cleared and any running scan is stopped before a fresh
     * message 200 is posted after 2 s. This way no stale 300 from the old cycle cuts the new scan
     * short.
     */
    public void restartScanTimer() {
        cancelScanTasks();
        onReport(200, 2000);
    }

    @Override
    public void startMqtt() {
        if (mqttModel != null) {
            mqttModel.sendGpsAttendance();
        }
    }

    @Override
    public void onBluetoothStop() {
        // In double mode, every stopped scan schedules a location tick 3 s later, which supplies
        // the location half of the combined record. Single-mode scans schedule nothing here.
        if (bluetoothModel != null) {
            bluetoothModel.stopScan();
        }
        if (doubleLocationMode) {
            onReport(400, 3000);
        }
    }

    /**
     * Stores the callback for the next load's result. While local config is in use, no load starts
     * and the callback is not called.
     */
    public void setWorkConfigCallback(WorkConfigCallback callback) {
        this.workConfigCallback = callback;
        if (!SpUtils.getBoolean("WORK_CONFIG_USE_LOCAL")) {
            fetchWorkConfig();
        }
    }

    @Override
    public void stopBeatScan() {
        // Only releases the shared AlarmPlayer instance.
        AlarmPlayer.getInstance().release();
    }

    @Override
    public void pauseMqtt() {
        if (mqttModel != null) {
            // Sends Bluetooth attendance through MqttModel when one exists.
            mqttModel.sendBleAttendance();
        }
    }

    @Override
    public void onBeatTimer() {
        // Runs one heartbeat request through BeatHeartModel, then reposts message 700 for 600000
        // ms (10 minutes) later.
        beatHeartModel.doBeatHeart( deviceCode,context );
        onReport(700, 10 * 60 * 1000);
    }

    @Override
    public void rebuildBluetooth() {
        // Replaces the Bluetooth model with a fresh one on the stored context. registerListeners
        // then reattaches listeners to all three models, because it always sets them together.
        if (bluetoothModel != null) {
            bluetoothModel.clearContext();
            bluetoothModel = null;
            Logger.error("GlmCoreServiceBinder", "蓝牙扫描异常RECONNECT_BLUETOOTH_MODEL");
        }
        bluetoothModel = new BluetoothModel(context);
        registerListeners();
        RecordLogUtils.recordLog("蓝牙model重建");
    }

    @Override
    public void onWorkConfigUpdate() {
        // Logs the push as a PeriodicWork row, then fetches only when cloud config is in use.
        // onServerConfigPush fetches whatever that flag says.
        recordPeriodicWork("收到MQTT->通知类型：工作配置需要更新");
        if (!SpUtils.getBoolean("WORK_CONFIG_USE_LOCAL")) {
            fetchWorkConfig();
        }
    }

    @Override
    public void onBatteryInterval() {
        // Saves the battery level, then reposts message 100 after intervalA seconds; 60 gives
        // 60000 ms.
        stopTimer();
        onReport(100, AppConfig.intervalA * 1000);
    }

    @Override
    public void onServerConfigPush() {
        fetchWorkConfig();
    }

    // Posts the task message to the service handler, recreating the handler when posting fails.
    @Override
    public void onReport(int taskType, long delayMs) {
        if (messageHandler == null) {
            Logger.error("GlmCoreServiceBinder", "handler为空");
            createHandler();
        } else {
            // Removing first keeps at most one pending message per task type, so rescheduling
            // moves a tick instead of stacking copies.
            messageHandler.removeMessages(taskType);
            boolean successA = messageHandler.sendEmptyMessageDelayed(taskType, delayMs);
            // Handler.sendEmptyMessageDelayed returns false when the looper is exiting. The
            // handler is then rebuilt and the post is retried once, without checking the second
            // result.
            if (!successA) {
                Logger.error("GlmCoreServiceBinder", "sendDiyMessage 失败");
                createHandler();
                messageHandler.removeMessages(taskType);
                messageHandler.sendEmptyMessageDelayed(taskType, delayMs);
            } else {
                Logger.info("GlmCoreServiceBinder", "sendDiyMessage 成功");
            }
        }
    }

    @Override
    public void onWorkScanTick() {
        // In work time, a scan starts and message 300 is posted after retryCountB seconds, 4000 ms
        // at the default of 4. Outside work time, a status 3 record is written instead, as a
        // combined record in double mode.
        if (WorkTimeUtil.isInWorkTime()) {
            if (bluetoothModel != null) {
                bluetoothModel.startScan();
            }
            Logger.error("GlmCoreServiceBinder", "停止扫描时间" + AppConfig.retryCountB);
            onReport(300, AppConfig.retryCountB * 1000);
        } else {
            if (!doubleLocationMode) {
                AttendanceRecordStore.saveBluetoothRecord(3, null, workerId, "非工作时间,无需扫描");

                if (mqttModel != null) {
                    mqttModel.requestTagUpload();
                } else {
                    Logger.error("GlmCoreServiceBinder", "mqttModel 为空,无需上传BLeRecord2");
                }
            } else {
                AttendanceRecordStore.startDoubleRecord(3, null, workerId, "非工作时间,无需扫描和定位");
                if (mqttModel != null) {
                    mqttModel.requestDoubleLocation();
                } else {
                    Logger.error("GlmCoreServiceBinder", "mqttModel 为空,无需上传DoubleRecord2");
                }
            }
        }
        // The scan tick always reposts itself, whether or not it scanned; intervalB 600 gives
        // 600000 ms.
        onReport(200, AppConfig.intervalB * 1000);
        Logger.error("GlmCoreServiceBinder", "下次混合定位时间" + AppConfig.intervalB);
    }

    @Override
    public void onLocationTick() {
        // In single mode the tick reposts itself first, then either locates or stores a status 3
        // record. In double mode it does not repost, because onBluetoothStop schedules it after
        // each scan. Outside work time it then does nothing, since the scan tick already wrote the
        // combined record.
        if (!doubleLocationMode) {
            onReport(400, AppConfig.intervalB * 1000);
            Logger.info("GlmCoreServiceBinder", "下次纯定位时间：" + AppConfig.intervalB);
            if (WorkTimeUtil.isInWorkTime()) {
                locateByInterval();
            } else {
                AttendanceRecordStore.saveGpsRecord(3, null, workerId, "非工作时间,无需定位", false, "", false, false);
                if (mqttModel != null) {
                    mqttModel.requestLocationUpload();
                } else {
                    Logger.error("GlmCoreServiceBinder", "mqttModel 为空,无需上传GPSRecord2");
                }
            }
        } else {
            if (WorkTimeUtil.isInWorkTime()) {
                locateByInterval();
            }
        }
    }

    @Override
    public void onHeartBeat() {
        SpUtils.putLong("LAST_BEAT_TIME", System.currentTimeMillis());
        Logger.info("GlmCoreServiceBinder", "心跳");
        // Audio is kept going in the expanded work time, outside it on the flagged manufacturer,
        // or when AppConfig.flag is set. If more than 40 s have passed since
        // AlarmPlayer.lastPlayTime, the player is reset and a BeatHeart row records the reset;
        // otherwise start2 is called.
        if (WorkTimeExpandUtil.isInExpandedWorkTime()) {
            Logger.info("GlmCoreServiceBinder", "心跳工作时间内");
            if (System.currentTimeMillis() - AlarmPlayer.lastPlayTime > 40 * 1000) {
                AlarmPlayer.getInstance().reset(context);
                BeatHeart beatHeart = new BeatHeart();
                beatHeart.setRecordTime(System.currentTimeMillis());

                beatHeart.setTag("重置播放器");
                beatHeart.save();
            } else {
                AlarmPlayer.getInstance().start2(context);
            }
        } else {
            Logger.info("GlmCoreServiceBinder", "心跳工作时间外");
            if (!isVivoDevice) {
                if (AppConfig.flag) {
                    Logger.info("GlmCoreServiceBinder", "接口强制要求播mp3");
                    if (System.currentTimeMillis() - AlarmPlayer.lastPlayTime > 40 * 1000) {
                        AlarmPlayer.getInstance().reset(context);
                        BeatHeart beatHeart = new BeatHeart();
                        beatHeart.setRecordTime(System.currentTimeMillis());

                        beatHeart.setTag("重置播放器");
                        beatHeart.save();
                    } else {
                        AlarmPlayer.getInstance().start2(context);
                    }
                } else {
                    Logger.info("GlmCoreServiceBinder", "无需播MP3");
                    // When no audio is needed, message 800 is posted one second later instead.
                    onReport(800, 1000);
                }
                Logger.info("GlmCoreServiceBinder", "停止播放mp3");

            } else {
                Logger.info("GlmCoreServiceBinder", "特殊型号需要正常播放mp3");
                if (System.currentTimeMillis() - AlarmPlayer.lastPlayTime > 40 * 1000) {
                    AlarmPlayer.getInstance().reset(context);
                    BeatHeart beatHeart = new BeatHeart();
                    beatHeart.setRecordTime(System.currentTimeMillis());

                    beatHeart.setTag("重置播放器");
                    beatHeart.save();
                } else {
                    AlarmPlayer.getInstance().start2(context);
                }
            }
        }
        BeatHeart beatHeart = new BeatHeart();
        beatHeart.setRecordTime(System.currentTimeMillis());

        beatHeart.setTag("心跳");
        beatHeart.save();


        // Keep only the newest 2000 heartbeat records.
        List<BeatHeart> recordList = LitePal.order("id desc").find(BeatHeart.class);
        // The record at index 2000 of the newest-first list sets the cutoff. Only rows with a
        // strictly earlier recordTime are deleted, so that row and any sharing its time remain.
        if (recordList != null && recordList.size() > 2000) {
            Iterator<BeatHeart> iterator = LitePal.where("recordTime < ?", String.valueOf(recordList.get(2000).getRecordTime()))
                    .find(BeatHeart.class)
                    .iterator();
            while (iterator.hasNext()) {
                BeatHeart oldRecord = iterator.next();
                oldRecord.delete();
            }
        }

        // The heartbeat reposts itself every 60000 ms, so the watchdog below is checked once a
        // minute.
        onReport(500, 1 * 60 * 1000);
        if (lastLocationTime != 0) {
            // This watchdog reruns loadConfig, which reposts the location or scan tick, when no
            // location callback or rerun has come for intervalB + 120 seconds. For example,
            // intervalB 600 gives 720000 ms. It is skipped until the first callback after initialize.
            if (System.currentTimeMillis() - lastLocationTime > (AppConfig.intervalB + 120) * 1000) {
                // Resetting the time before rerunning keeps the watchdog from firing again on the
                // next minute's beat.
                lastLocationTime = System.currentTimeMillis();
                loadConfig();
            }
        }
    }

    @Override
    public void requestMqttSync() {
        // Forwards to the message processor's onResume only when both MqttModel and its processor
        // exist.
        if (mqttModel != null) {
            if (mqttModel.messageProcessor != null) {
                mqttModel.messageProcessor.onResume();
            }
        }
    }

    @Override
    public void resumeMqtt() {
        if (mqttModel != null) {
            // Asks MqttModel to refresh its token; does nothing without a model.
            mqttModel.refreshToken();
        }
    }

    @Override
    public void flushMqtt() {
        if (mqttModel != null) {
            // Sends the combined attendance through MqttModel when one exists.
            mqttModel.sendDoubleAttendance();
        }
    }

    @Override
    public void resetMqtt() {
        if (mqttModel != null) {
            // Asks the existing MqttModel to reconnect. It never creates one; connectMqtt does
            // that.
            mqttModel.reconnect();
        }
    }

    public void stopAssistLocation() {
        if (assistLocationModel != null) {
            assistLocationModel.stop();
        }

    }

    /**
     * Removes messages 200 and 300, the two the scan tick posts, then stops any running scan. Both
     * steps skip a null handler or model.
     */
    public void cancelScanTasks() {
        if (messageHandler != null) {
            messageHandler.removeMessages(200);
            messageHandler.removeMessages(300);
        }
        if (bluetoothModel != null) {
            bluetoothModel.stopScan();
        }
    }

    public void stopGpsLocation() {
        if (gpsModel != null) {
            gpsModel.stop();
        }
    }

    /**
     * Receives the error text from setMqttCallback when no MqttModel exists.
     */
    public interface ErrorCallback {
        void onError(String msg);
    }

    /**
     * Receives the result of a cloud work-config load from the loader callback's onError or
     * onFinish.
     */
    public interface WorkConfigCallback {
        void onSuccess();

        void onError(String msg);
    }

    /**
     * Called synchronously by setWorkTimeDuration after the value is stored and config reloaded;
     * the next two interfaces do the same for their setters.
     */
    public interface WorkTimeCallback {
        void onSuccess();
    }

    public interface ScanDurationCallback {
        void onSuccess();
    }

    public interface ReportIntervalCallback {
        void onSuccess();
    }
}
