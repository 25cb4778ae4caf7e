/*
 * Guides the user through the device permissions that two server-controlled features need,
 * location and optionally Bluetooth, and otherwise just starts the core service and keeps checking
 * that location is switched on. The AttendancePresenter reports the work settings and the GPS and
 * BLE flags, which are stored in SpUtils, and these callbacks lead to startPermissionFlow. With
 * either flag on, an access-service request follows, and its result goes to startAccessFlow. That
 * method schedules message 1000 on a private background-thread handler, and the message either
 * inflates and refreshes a four-row permission overlay or hides it and queues periodic
 * location-service checks. Any view work is posted back with runOnUiThread. Separately, installed
 * apps are matched against a stored list at most once per 24 hours or on a project change, and any
 * matches are reported.
 */
package app.renmeLin;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.gardevik.glm.gqb.MyApplication;
import com.gardevik.glm.gqb.view.MyNotifyManager;
import com.gardevik.glm.gqb.web.PermissionModel;
import com.gardevik.glm.mobile.app_part.R;
import com.gardevik.glm.mobile.app_part.base_mvp.OfflineAttendanceBaseActivity;
import com.gardevik.glm.mobile.app_part.utils.BackgroundLocationPermissionDialogUtil;
import com.gardevik.glm.mobile.app_part.utils.BatteryPermissionDialogUtil;
import com.gardevik.glm.mobile.app_part.utils.DialogUtil;
import com.gardevik.glm.mobile.app_part.utils.HormonyOSUtil;
import com.gardevik.glm.mobile.app_part.utils.NotifyPermissionDialogUtil;
import com.gardevik.glm.mobile.app_part.utils.OppoUtil;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.AccessServiceResponse;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.AttendanceStateTipRequestModel;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.AttendanceStateTipResponse;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.LocationCheatingBody;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.LocationCheatingRequestModel;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.UploadInfoModel;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.WorkConfigRequestModel;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.WorkConfigResponse;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.WorkSettingRequestModel;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.WorkSettingResponse;
import com.gardevik.glm.mobile.mobile_http_api.utils.SpUtils;
import com.gardevik.glm.mobile.no_feeling_attendance.service.mqttmodel.MQTTHttpConfigRequestModel;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import appscan.AppListPermissionHelper;
import appscan.InstalledAppUtil;
import attendance.AttendancePresenter;
import attendance.AttendanceView;
import ble.scan.BleScanner;
import cloudaccess.AccessServiceSaver;
import cloudaccess.AutoStartPrompter;
import cloudaccess.GrayAuthHelper;
import app.service.CoreServiceStarter;
import logging.Logger;
import permission.PermissionListDialog2;
import permission.PermissionRequester;
import permissioncheck.PermissionStateUtil;

/**
 * 集成权限引导页的基类：无感考勤、楼层定位所需权限的申请与展示
 */
public class RenmeLinBaseActivity extends OfflineAttendanceBaseActivity implements AttendanceView{

    /**
     * Created on first use by scanIllegalApps and then reused for every later report; it is
     * separate from the instance passed to the presenter.
     */
    private LocationCheatingRequestModel locationCheatingModel;
    /**
     * Set in onCreate to Build.MANUFACTURER in lower case, or to "" when that is empty, so the
     * brand switches never get null. The switch statements need an exact match, while the
     * Bluetooth and background-location branches use contains.
     */
    private String manufacturer;

    private RelativeLayout permissionParent;
    /**
     * The four overlay rows; they stay null until updatePermissionOverlay inflates the layout and
     * calls bindViews. refreshPermissionViews uses them without a null check, so it relies on that
     * order.
     */
    private RelativeLayout locationRow, bluetoothRow, batteryRow, notifyRow;
    /**
     * Each row has three labels: refreshPermissionViews shows either "no" plus the action button,
     * or only "yes".
     */
    private TextView locationStateNo, locationStateYes, locationStateBtn;
    private TextView bluetoothStateNo, bluetoothStateYes, bluetoothStateBtn;
    private TextView batteryStateNo, batteryStateYes, batteryStateBtn;
    private TextView notifyStateNo, notifyStateYes, notifyStateBtn;

    /**
     * Created in onCreate and used for every runtime permission request with an explanation
     * dialog; the marginTop it receives places the hint list on screen.
     */
    public PermissionRequester permissionDialogs;
    /**
     * Used by handler message 6 to request location, by message 4 to test whether location is on,
     * and by checkUsedFlag for the auto-start prompt.
     */
    public PermissionModel webPermissionHelper;

    // 流程开始后，回到前台时刷新权限浮层
    public boolean flowStarted;
    /**
     * Public and assigned outside this class. updatePermissionOverlay's flag branch and handler
     * message 4 both do nothing while it is null.
     */
    public FrameLayout permissionContainer;
    /**
     * Inflated only once; a non-null value means the row views are already bound, so later updates
     * only refresh them.
     */
    private View permissionLayout;

    /**
     * Created in onCreate, then detached and nulled in onDestroy. Every use checks for null, so
     * presenter callbacks that arrive after destruction cannot call it again.
     */
    private AttendancePresenter presenter;
    /**
     * Runs on its own HandlerThread rather than the main thread; every view change it makes goes
     * through runOnUiThread.
     */
    private PermissionHandler handler;

    /**
     * Created on the first scanIllegalAppsIfDue call and reused after that.
     */
    AppListPermissionHelper illegalAppScanner;

    /**
     * 开启了无感考勤或楼层定位时请求接入服务，否则直接启动核心服务
     */
    private void startPermissionFlow() {
        // Reached from showWorkSetting, showWorkSettingError, showBleGrayAuth and
        // showBleGrayError. The flags are read fresh because showGpsGrayAuth and showBleGrayAuth
        // store them just before. The access-service answer goes to showAccessService or
        // showAccessServiceError, and both lead to startAccessFlow.
        if (SpUtils.getBoolean("NO_FEELING_GPS") || SpUtils.getBoolean("NO_FEELING_BLE")) {
            if (presenter != null) {
                presenter.requestAccessService();
            }
            // flowStarted stays false here; startAccessFlow sets it and starts the core service
            // once the access-service request returns.
            return;
        }
        // With both flags off, this lets onResume schedule message 1000, which hides the overlay
        // and starts the location checks.
        flowStarted = true;
        // An update is scheduled at once only when the inherited isCompany is false and
        // pendingLocationRetry has been set; otherwise the first update waits for the next
        // onResume.
        if (!isCompany && pendingLocationRetry) {
            scheduleOverlayUpdate();
        }

        // A failure to start the service only shows a toast; nothing here retries it.
        try {
            CoreServiceStarter.startCoreServiceForced(this, "RenmeLinBaseActivity");
        } catch (Exception e) {
            showToastError(e.getMessage());
        }
    }

    // 通过 PermissionModel 申请定位权限
    private void requestWebPermission(PermissionModel.PermissionListener listener) {
        // Called only from handler message 6, on the UI thread; the listener decides whether
        // locationRetryEnabled is restored and whether onPermissionsGranted runs.
        webPermissionHelper.requestLocationPermission(this, listener);
    }

    // 定位服务未开启时是否提示
    public boolean locationCheckEnabled = true;
    public boolean allowLocationPrompt = false; // 允许在公司版本也提示定位开关
    public boolean pendingLocationRetry = false; // 非公司版本下是否刷新权限浮层
    /**
     * Message 6 sets this to false and both listener callbacks set it back to true, so
     * updatePermissionOverlay does not queue a second request while one is pending.
     */
    private boolean locationRetryEnabled = true; // 是否允许发起定位权限请求（请求进行中时为 false）
    // 构造 handler
    private class PermissionHandler extends Handler{

        /**
         * A weak reference so that delayed messages in the queue do not keep a destroyed activity
         * alive; handleMessage drops the message once the referent is gone.
         */
        WeakReference<RenmeLinBaseActivity> activityRef;

        /**
         * Receives the HandlerThread's looper, so handleMessage runs on that background thread.
         */
        public PermissionHandler(Looper lopper, RenmeLinBaseActivity activity){
            super(lopper);
            activityRef = new WeakReference<>(activity);
        }

        /**
         * Handles three message codes: 1000 from scheduleOverlayUpdate refreshes the overlay, and
         * 4 (location-service check) and 6 (location permission request) both come from
         * updatePermissionOverlay.
         */
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            RenmeLinBaseActivity activity = activityRef.get();
            if (activity == null){
                return;
            }
            switch (msg.what) {
                case 1000:
                    //刷新权限请求页
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updatePermissionOverlay();
                        }
                    });
                    break;
                case 4:// 检查定位服务
                    // These two returns do not queue message 4 again, so the check stops until
                    // updatePermissionOverlay queues it again.
                    if (permissionContainer == null){
                        return;
                    }
                    if (permissionContainer.getVisibility() == View.VISIBLE){
                        return;
                    }
                    // Below API 23 there are no runtime permissions, so both checks count as
                    // granted.
                    boolean hasFineLocation = Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                            ContextCompat.checkSelfPermission(RenmeLinBaseActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                    boolean hasCoarseLocation = Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                            ContextCompat.checkSelfPermission(RenmeLinBaseActivity.this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                    // With no location permission at all, a prompt about the location switch would
                    // not help, so this case drops to the else branch, which stops the checks.
                    if (locationCheckEnabled && (allowLocationPrompt || !isCompany) && (hasFineLocation || hasCoarseLocation)) {
                        if (!activity.webPermissionHelper.isLocationEnabled(activity)) {
                            Logger.log("RenmeLinBaseActivity", "定位未开启");
                            // When the prompt is already on screen, the check is simply queued
                            // again in 5 seconds instead of stacking a second dialog.
                            if (DialogUtil.isISureQuitDialog2IsShow()) {
                                if(activity.handler != null){
                                    activity.handler.removeMessages(4);
                                    activity.handler.sendEmptyMessageDelayed(4, 5000);
                                }
                                return;
                            }
                            // The dialog is shown on the UI thread. The next check is queued right
                            // after it is shown, so checks keep running every 5 seconds while it
                            // is open.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    DialogUtil.showISureQuitDialog2(RenmeLinBaseActivity.this, "温馨提示", "检测到手机定位服务没有开启，为保障顺利考勤，请先去开启", "取消", "跳转开启",
                                            new DialogUtil.ISureQuitDialogClickListener() {
                                                @Override
                                                public void onQuit(){
                                                    DialogUtil.hideISureQuitDialog2();
                                                    if(activity.handler != null){
                                                        activity.handler.removeMessages(4);
                                                        activity.handler.sendEmptyMessageDelayed(4, 5000);
                                                    }
                                                }

                                                @Override
                                                public void onSure(){
                                                    DialogUtil.hideISureQuitDialog2();
                                                    Intent intent = new Intent();
                                                    intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                                    startActivity(intent);
                                                }
                                            });
                                    if(activity.handler != null){
                                        activity.handler.removeMessages(4);
                                        activity.handler.sendEmptyMessageDelayed(4, 5000);
                                    }
                                }
                            });
                        } else {
                            // Location is on: a prompt left over from an earlier check is closed,
                            // and the 5-second check is queued again.
                            Logger.log("RenmeLinBaseActivity", "定位已经开启");
                            if(DialogUtil.isISureQuitDialog2IsShow()){
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        DialogUtil.hideISureQuitDialog2();
                                    }
                                });
                            }
                            if(activity.handler != null){
                                activity.handler.removeMessages(4);
                                activity.handler.sendEmptyMessageDelayed(4, 5000);
                            }
                        }
                    } else {
                        // The prompt condition no longer holds: any open prompt is closed and no
                        // new check is queued, which ends the checks.
                        Logger.log("RenmeLinBaseActivity", "定位屏幕关");
                        if(DialogUtil.isISureQuitDialog2IsShow()){
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    DialogUtil.hideISureQuitDialog2();
                                }
                            });
                        }
                    }
                    break;
                case 6: // 申请定位权限
                    // Set on the handler thread before the request is posted, so an
                    // updatePermissionOverlay that runs meanwhile skips message 6.
                    locationRetryEnabled = false;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            requestWebPermission(new PermissionModel.PermissionListener() {
                                @Override
                                public void onError(String msg) {
                                    locationRetryEnabled = true;
                                    // After a denial nothing is queued here; the next
                                    // updatePermissionOverlay queues message 6 again because the
                                    // flag is true once more.
                                    showToastError("由于您拒绝授权定位权限，无法考勤");
                                }
                                @Override
                                public void onSuccess() {
                                    locationRetryEnabled = true;
                                    // onPermissionsGranted is empty in this class and serves as an
                                    // override point.
                                    onPermissionsGranted();
                                }
                            });
                        }
                    });
                    break;
            }
        }
    }

    /**
     * Sets up the helpers, the lower-case brand string, the screen height, the background handler
     * and the presenter; the flow itself starts only when the presenter calls back.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webPermissionHelper = new PermissionModel();
        flowStarted = false;
        // For example, a Build.MANUFACTURER of "ABC" becomes "abc"; a brand that matches none of
        // the cases uses the default branches, with marginTop equal to screenHeight.
        manufacturer = Build.MANUFACTURER;
        if (TextUtils.isEmpty(manufacturer)) {
            manufacturer = "";
        } else {
            manufacturer = manufacturer.toLowerCase();
        }
        permissionDialogs = new PermissionRequester();
        // Full display height in pixels, used as the base for every marginTop fraction; for
        // example, 2400 px times 0.45 gives 1080.
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;

        // A new thread is started on every onCreate; onDestroy quits its looper, which ends the
        // thread.
        HandlerThread handlerThread = new HandlerThread("RenmeLinBaseActivityHandler");
        handlerThread.start();
        Looper lopper = handlerThread.getLooper();
        handler = new PermissionHandler(lopper, this);

        // 初始化 Presenter
        presenter = new AttendancePresenter(this,
                new AutoStartPrompter(),
                new MQTTHttpConfigRequestModel(),
                new GrayAuthHelper(),
                new UploadInfoModel(),
                new AccessServiceSaver(),
                new AttendanceStateTipRequestModel(),
                new WorkSettingRequestModel(),
                new WorkConfigRequestModel(),
                new LocationCheatingRequestModel());
    }

    /**
     * Makes onResume skip the 24-hour app scan the first time it runs, so the scan is checked
     * there only on later returns to the foreground; showWorkSetting runs its own check after the
     * settings load.
     */
    boolean firstResume = true;
    /**
     * Clears pending messages 1000, 4 and 6 before the looper quits. Setting handler to null makes
     * scheduleOverlayUpdate a no-op, and also stops the handler code from queuing a check again,
     * since it tests activity.handler first.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 清理 handler 防止内存泄漏
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
            this.handler.getLooper().quit();
            this.handler = null;
        }
        if (this.presenter != null) {
            this.presenter.detachView();
            this.presenter = null;// 置为null
        }
    }

    /**
     * Refreshes the overlay one second after each return once the flow has started, then applies
     * the 24-hour limit to the installed-app scan.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (flowStarted) {
            scheduleOverlayUpdate();
        }
        if (firstResume) {
            firstResume = false;
            return;
        }
        long lastScanIllegalAppTime = SpUtils.getLong("LAST_SCAN_ILLEGAL_APP_TIME");
        long currentTime = System.currentTimeMillis();
        // For example, a last scan at time T and a resume at T plus 25 h give 90,000,000 ms, which
        // is more than 86,400,000, so a scan runs. The time is stored before scanIllegalAppsIfDue
        // is called, so when that method returns early for lack of consent or a disabled flag, the
        // next try still waits 24 hours.
        if (currentTime - lastScanIllegalAppTime > 86400000) { // 24小时
            SpUtils.putLong("LAST_SCAN_ILLEGAL_APP_TIME", currentTime);
            scanIllegalAppsIfDue();
            Logger.info("RenmeLinBaseActivity", "扫描非法app时间超过24小时,后台切前台");
        } else {
            Logger.info("RenmeLinBaseActivity", "扫描非法app时间未超过24小时,后台切前台");
        }
    }

    /**
     * An empty override point, called after handler message 6 gets the location permission.
     */
    public void onPermissionsGranted() {}

    /**
     * An empty override point, called by startAccessFlow only when the core service started
     * without throwing.
     */
    public void onFlowStarted() {
    }

    // 权限展示相关
    private View.OnClickListener rowClickListener = new View.OnClickListener() {
        // Every row re-reads the live state through PermissionStateUtil and starts a request only
        // when something is missing; the location row counts as done only when the permission is
        // granted and the location service is on.
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.permissionLocation:
                    if (PermissionStateUtil.hasLocationPermission(RenmeLinBaseActivity.this) && PermissionStateUtil.isLocationServiceEnabled(RenmeLinBaseActivity.this)) {
                        showToastSuccess("您已授权位置权限");
                    } else {
                        requestLocationPermission();
                    }
                    break;
                case R.id.permissionBluetooth:
                    if (!PermissionStateUtil.hasBluetoothPermission(RenmeLinBaseActivity.this)) {
                        requestBluetoothPermission();
                    } else {
                        showToastSuccess("您已授权蓝牙权限");
                    }
                    break;
                case R.id.permissionBattery:
                    if (!PermissionStateUtil.isIgnoringBatteryOptimizations(RenmeLinBaseActivity.this)) {
                        requestBatteryWhitelist();
                    } else {
                        showToastSuccess("您已授权电池优化权限");
                    }
                    break;
                case R.id.permissionNotify:
                    if (!PermissionStateUtil.hasNotificationPermission(RenmeLinBaseActivity.this)) {
                        requestNotifyPermission();
                    } else {
                        showToastSuccess("您已授权通知权限");
                    }
                    break;
            }
        }
    };

    /**
     * These request lists are reused and cleared at the start of each request, so repeated taps do
     * not add duplicate entries.
     */
    private List<String> locationPermissions = new ArrayList<>();
    private List<String> backgroundPermissions = new ArrayList<>();
    private List<String> bluetoothPermissions = new ArrayList<>();

    /**
     * Starts the location sequence: first the foreground permission, then, one second after
     * success, background location.
     */
    private void requestLocationPermission() {
        requestFineLocation();
    }

    /**
     * Asks for coarse and fine location. A brand-specific marginTop and hint list tell
     * PermissionRequester where to place its guide over the system dialog.
     */
    private void requestFineLocation() {
        locationPermissions.clear();
        locationPermissions.add(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        locationPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);

        // When no brand case matches, marginTop stays at the full screen height and the hint list
        // stays empty.
        int marginTop = screenHeight;
        List<String> permissionSubRecords = new ArrayList<>();

        Logger.info("RenmeLinBaseActivity", "marginTop总屏幕brand:" + manufacturer);
        Logger.info("RenmeLinBaseActivity", "marginTop总屏幕" + screenHeight);
        // Some cases check an OS version helper as well, so on the same brand the guide can land
        // at different heights, for example 0.07 or 0.2 of the screen height.
        switch (manufacturer) {
            case "huawei":
                if (HormonyOSUtil.isHarmonyOS4()) {
                    marginTop = (int) (screenHeight * 0.5);
                    permissionSubRecords.add("选择#0");
                    permissionSubRecords.add(" 仅使用期间允许#1");
                } else {
                    marginTop = (int) (screenHeight * 0.68);
                    permissionSubRecords.add("选择#0");
                    permissionSubRecords.add(" 仅使用期间允许#1");
                }
                break;
            case "xiaomi":
                marginTop = (int) (screenHeight * 0.45);
                permissionSubRecords.add("选择#0");
                permissionSubRecords.add(" 仅在使用中允许#1");
                break;
            case "oppo":
                if (OppoUtil.isOppoNewVersion()) {
                    marginTop = (int) (screenHeight * 0.07);
                    permissionSubRecords.add("选择#0");
                    permissionSubRecords.add(" 使用时允许#1");
                } else {
                    marginTop = (int) (screenHeight * 0.2);
                    permissionSubRecords.add("选择#0");
                    permissionSubRecords.add(" 始终允许#1");
                }
                break;
            case "vivo":
                marginTop = (int) (screenHeight * 0.6);
                permissionSubRecords.add("选择#0");
                permissionSubRecords.add(" 始终允许#1");
                break;
            case "honor":
                marginTop = (int) (screenHeight * 0.25);
                permissionSubRecords.add("选择#0");
                permissionSubRecords.add(" 仅使用期间允许#1");
                break;
            case "meizu":
                marginTop = (int) (screenHeight * 0.3);
                permissionSubRecords.add("选择#0");
                permissionSubRecords.add(" 仅在使用时允许#1");
                break;
        }
        Logger.info("RenmeLinBaseActivity", "marginTop实际" + marginTop);

        // Arguments in order: false, this activity, the guide offset, the permissions, the dialog
        // title, the hint entries, and the text shown after a denial.
        permissionDialogs.requestPermissionsWithList(false, this, marginTop, locationPermissions, "定位权限使用说明", permissionSubRecords, "由于您拒绝\"精确位置\"权限，导致软件无法正常使用，需要跳转到系统设置中开启", new PermissionRequester.RequestCallback() {
            @Override
            public void onSuccess() {
                Logger.debug("RenmeLinBaseActivity", "位置权限获取成功");
                // The flag is recorded before the background step, so a later denial of background
                // location does not undo it.
                SpUtils.putBoolean("HAS_FRONT_LOCATION_PERMISSION", true);

                // 延迟一秒后申请后台定位权限
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                requestBackgroundLocation();
                            }
                        });
                    }
                },1000);
            }

            @Override
            public void onDenied(String message) {
                // After a denial the background step is skipped and only the rows are refreshed.
                SpUtils.putBoolean("HAS_FRONT_LOCATION_PERMISSION", false);
                showToastError("您拒绝了\n<获取\"精确位置\"权限>\n");
                refreshPermissionViews();
            }
        });
    }

    /**
     * A single prompt after background location is resolved. Unlike handler message 4 it queues no
     * later check, and it shows nothing when location is already on.
     */
    private void promptEnableLocationService() {
        if (!PermissionStateUtil.isLocationServiceEnabled(this)) {
            DialogUtil.showISureQuitDialog2(this, "温馨提示", "检测到手机定位服务没有开启，为保障顺利考勤，请先去开启", "取消", "跳转开启",
                    new DialogUtil.ISureQuitDialogClickListener() {
                        @Override
                        public void onQuit() {
                            DialogUtil.hideISureQuitDialog2();
                        }
                        @Override
                        public void onSure() {
                            DialogUtil.hideISureQuitDialog2();
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(intent);
                        }
                    });
        }
    }

    /**
     * From API 29 background location is a separate runtime permission; below that the foreground
     * grant is enough, so the else branch stores true right away.
     */
    private void requestBackgroundLocation() {
        backgroundPermissions.clear();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            backgroundPermissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
            // For the brand matched by this contains test, a custom confirmation dialog comes
            // first, and the system request follows only if the user confirms. The explanation
            // text names each feature whose flag is on.
            if (manufacturer.contains("oppo")) {
                BackgroundLocationPermissionDialogUtil.showBackgroundLocationISureQuitDialog(RenmeLinBaseActivity.this, "取消", "跳转开启",
                        new BackgroundLocationPermissionDialogUtil.IBackgroundLocationSureQuitDialogClickListener() {
                            @Override
                            public void onQuit() {
                                BackgroundLocationPermissionDialogUtil.hideBackgroundLocationISureQuitDialog();
                                showToastError("您拒绝了\n<\"始终允许\"定位权限>\n");
                            }

                            @Override
                            public void onSure() {
                                BackgroundLocationPermissionDialogUtil.hideBackgroundLocationISureQuitDialog();
                                StringBuilder sb = new StringBuilder();
                                sb.append("为实现");
                                if(SpUtils.getBoolean("NO_FEELING_GPS")){
                                    sb.append(" 无感考勤 ");
                                }
                                if(SpUtils.getBoolean("NO_FEELING_BLE")){
                                    sb.append(" 楼层定位 ");
                                }
                                sb.append("请务必选择\"始终允许\"定位");
                                permissionDialogs.requestPermissions(false, RenmeLinBaseActivity.this, backgroundPermissions, "后台定位权限使用说明", sb.toString(), "由于您拒绝后台定位权限，导致软件无法正常使用，需要跳转到系统设置中开启,\"始终允许\"定位", new PermissionRequester.RequestCallback() {
                                    @Override
                                    public void onSuccess() {
                                        SpUtils.putBoolean("HAS_BACKGROUND_LOCATION_PERMISSION", true);
                                        Logger.debug("RenmeLinBaseActivity", "后台位置权限获取成功");
                                        // Both outcomes refresh the rows; only success goes on to
                                        // check the location service switch.
                                        refreshPermissionViews();
                                        promptEnableLocationService();
                                    }

                                    @Override
                                    public void onDenied(String message) {
                                        SpUtils.putBoolean("HAS_BACKGROUND_LOCATION_PERMISSION", false);
                                        showToastError("您拒绝了\n<\"始终允许\"定位权限>\n");
                                        refreshPermissionViews();
                                    }
                                });
                            }
                        });
            } else {
                List<String> permissionSubRecords = new ArrayList<>();
                int marginTop = screenHeight;
                Logger.info("RenmeLinBaseActivity", "marginTop总屏幕brand:" + manufacturer);
                Logger.info("RenmeLinBaseActivity", "marginTop总屏幕" + screenHeight);
                // The same offset rules as requestFineLocation, with different fractions; some
                // cases leave the hint list empty, with an offset of 0 or of the full height.
                switch (manufacturer) {
                    case "huawei":
                        if (HormonyOSUtil.isHarmonyOS4()) {
                            marginTop = (int) (screenHeight * 0.55);
                            Logger.info("RenmeLinBaseActivity", "marginTop鸿蒙4.0");
                            permissionSubRecords.add("选择#0");
                            permissionSubRecords.add(" 权限管理，#1");
                            permissionSubRecords.add(" 跳转后选择#0");
                            permissionSubRecords.add(" 始终允许#1");
                        } else {
                            marginTop = (int) (screenHeight * 0.5);
                            Logger.info("RenmeLinBaseActivity", "marginTop不是鸿蒙4.0");
                            permissionSubRecords.add("选择#0");
                            permissionSubRecords.add(" 始终允许#1");
                        }

                        break;
                    case "xiaomi":
                        marginTop = (int) (screenHeight * 0.45);
                        permissionSubRecords.add("选择#0");
                        permissionSubRecords.add(" 始终允许#1");
                        break;
                    case "oppo":
                        marginTop = 0;
                        break;
                    case "vivo":
                        marginTop = screenHeight;
                        break;
                    case "honor":
                        marginTop = (int) (screenHeight * 0.63);
                        permissionSubRecords.add("选择#0");
                        permissionSubRecords.add(" 权限管理，#1");
                        permissionSubRecords.add(" 跳转后选择#0");
                        permissionSubRecords.add(" 始终允许#1");
                        break;
                    case "meizu":
                        marginTop = screenHeight;
                        break;
                }
                Logger.info("RenmeLinBaseActivity", "marginTop实际" + marginTop);
                permissionDialogs.requestPermissionsWithList(false, this, marginTop, backgroundPermissions, "后台定位权限使用说明", permissionSubRecords, "由于您拒绝后台定位权限，导致软件无法正常使用，需要跳转到系统设置中开启,\"始终允许\"定位", new PermissionRequester.RequestCallback() {
                    @Override
                    public void onSuccess() {
                        SpUtils.putBoolean("HAS_BACKGROUND_LOCATION_PERMISSION", true);
                        Logger.debug("RenmeLinBaseActivity", "后台位置权限获取成功");
                        refreshPermissionViews();
                        promptEnableLocationService();
                    }

                    @Override
                    public void onDenied(String message) {
                        SpUtils.putBoolean("HAS_BACKGROUND_LOCATION_PERMISSION", false);
                        showToastError("您拒绝了\n<\"始终允许\"定位权限>\n");
                        refreshPermissionViews();
                    }
                });
            }
        } else {
            // Before API 29 there is no separate background permission to ask for, so it is
            // recorded as granted.
            SpUtils.putBoolean("HAS_BACKGROUND_LOCATION_PERMISSION", true);
            refreshPermissionViews();
            promptEnableLocationService();
        }
    }

    /**
     * From API 31 the scan, connect and advertise permissions must be granted at runtime before
     * Bluetooth can be switched on; older versions go straight to requestBluetoothEnable.
     */
    private void requestBluetoothPermission() {
        bluetoothPermissions.clear();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            bluetoothPermissions.add(Manifest.permission.BLUETOOTH_SCAN);
            bluetoothPermissions.add(Manifest.permission.BLUETOOTH_CONNECT);
            bluetoothPermissions.add(Manifest.permission.BLUETOOTH_ADVERTISE);
            // The brand branches, matched with contains, differ only in offset and hint text. For
            // example, on a 2400 px screen, 0.6 gives 1440 and 0.2 gives 480. Other brands get the
            // plain request with its explanation.
            if (manufacturer.contains("honor")) {
                List<String> permissionSubRecords = new ArrayList<>();
                permissionSubRecords.add("选择#0");
                permissionSubRecords.add(" 始终允许#1");
                int marginTop = (int) (screenHeight * 0.6);

                permissionDialogs.requestPermissionsWithList(false, RenmeLinBaseActivity.this, marginTop, bluetoothPermissions, "蓝牙权限使用说明", permissionSubRecords, "您需要跳转到系统设置页获取\"发现并连接到附近设备\"权限", new PermissionRequester.RequestCallback() {
                    @Override
                    public void onSuccess() {
                        // A grant only moves on to switching Bluetooth on; the rows are refreshed
                        // there or in onActivityResult.
                        requestBluetoothEnable();
                    }

                    @Override
                    public void onDenied(String message) {
                        refreshPermissionViews();
                        showToastError("您拒绝了\"发现并连接到附近设备\"权限>\n");
                    }
                });
            } else if (manufacturer.contains("oppo")) {
                List<String> permissionSubRecords1 = new ArrayList<>();
                permissionSubRecords1.add("选择#0");
                permissionSubRecords1.add(" 允许#1");
                int marginTop = (int) (screenHeight * 0.2);

                permissionDialogs.requestPermissionsWithList(false, RenmeLinBaseActivity.this, marginTop, bluetoothPermissions, "蓝牙权限使用说明", permissionSubRecords1, "您需要跳转到系统设置页获取\"发现并连接到附近设备\"权限", new PermissionRequester.RequestCallback() {
                    @Override
                    public void onSuccess() {
                        requestBluetoothEnable();
                    }

                    @Override
                    public void onDenied(String message) {
                        refreshPermissionViews();
                        showToastError("您拒绝了\"发现并连接到附近设备\"权限>\n");
                    }
                });
            } else if (manufacturer.contains("meizu")) {
                List<String> permissionSubRecords2 = new ArrayList<>();
                permissionSubRecords2.add("选择#0");
                permissionSubRecords2.add(" 允许#1");
                int marginTop = (int) (screenHeight * 0.6);

                permissionDialogs.requestPermissionsWithList(false, RenmeLinBaseActivity.this, marginTop, bluetoothPermissions, "蓝牙权限使用说明", permissionSubRecords2, "您需要跳转到系统设置页获取\"发现并连接到附近设备\"权限", new PermissionRequester.RequestCallback() {
                    @Override
                    public void onSuccess() {
                        requestBluetoothEnable();
                    }

                    @Override
                    public void onDenied(String message) {
                        refreshPermissionViews();
                        showToastError("您拒绝了\"发现并连接到附近设备\"权限>\n");
                    }
                });
            } else {
                permissionDialogs.requestPermissions(false, RenmeLinBaseActivity.this, bluetoothPermissions, "蓝牙权限使用说明", "请务必开启\"发现并连接到附近设备\"权限，实现楼层定位", "您需要跳转到系统设置页获取\"发现并连接到附近设备\"权限", new PermissionRequester.RequestCallback() {
                    @Override
                    public void onSuccess() {
                        requestBluetoothEnable();
                    }

                    @Override
                    public void onDenied(String message) {
                        refreshPermissionViews();
                        showToastError("您拒绝了\"发现并连接到附近设备\"权限>\n");
                    }
                });
            }
        } else {
            requestBluetoothEnable();
        }
    }

    private void requestNotifyPermission() {
        // Reads the current system setting rather than the stored flag, so a change the user made
        // in Settings takes effect on the next tap.
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this);
        boolean isNotificationEnabled = notificationManagerCompat.areNotificationsEnabled();
        if (isNotificationEnabled) {
            // The notification channel is created only on this path, where notifications are
            // already enabled.
            MyNotifyManager.getInstance().createChannel(this);
            SpUtils.putBoolean("HAS_NOTIFYCATION_PERMISSION", true);
            refreshPermissionViews();
        } else {
            SpUtils.putBoolean("HAS_NOTIFYCATION_PERMISSION", false);
            // 通知未开启，引导跳转到系统通知设置页
            NotifyPermissionDialogUtil.showNotifyISureQuitDialog(this, "取消", "跳转授权", new NotifyPermissionDialogUtil.INotifySureQuitDialogClickListener(){
                @Override
                public void onQuit() {
                    NotifyPermissionDialogUtil.hideNofityISureQuitDialog();
                    showToastError("通知权限未开启");
                    refreshPermissionViews();
                }

                @Override
                public void onSure() {
                    NotifyPermissionDialogUtil.hideNofityISureQuitDialog();
                    // Opens the app's notification settings page. If starting it throws, the app
                    // details page opens instead. Both use request code 102, so onActivityResult
                    // re-checks the rows after the user returns.
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                        intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                        intent.putExtra(Settings.EXTRA_CHANNEL_ID, getApplicationInfo().uid);
                        intent.putExtra("app_package", getPackageName());
                        intent.putExtra("app_uid", getApplicationInfo().uid);
                        startActivityForResult(intent, 102);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivityForResult(intent, 102);
                    }
                }
            });
        }
    }

    /**
     * Matches brands exactly. One brand gets a confirmation dialog before the system prompt. The
     * others show the hint list and then immediately launch the system prompt that asks to ignore
     * battery optimizations, with request code 101; onActivityResult closes the hint list and
     * refreshes.
     */
    private void requestBatteryWhitelist() {
        List<String> permissionSubRecords3;
        int marginTop;
        switch (manufacturer) {
            case "xiaomi":
                BatteryPermissionDialogUtil.showBatteryISureQuitDialog(RenmeLinBaseActivity.this, "取消", "跳转开启", new BatteryPermissionDialogUtil.IBatterySureQuitDialogClickListener(){
                    @Override
                    public void onQuit() {
                        BatteryPermissionDialogUtil.hideBatteryISureQuitDialog();
                        showToastError("无限制电池使用权限，获取失败");
                    }

                    @Override
                    public void onSure() {
                        BatteryPermissionDialogUtil.hideBatteryISureQuitDialog();
                        Intent batteryIntent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                        // This intent needs the app's package as a "package:" URI to name the app
                        // being exempted.
                        batteryIntent.setData(Uri.parse("package:" + getPackageName()));
                        startActivityForResult(batteryIntent, 101);
                    }
                });
                break;
            case "oppo":
                permissionSubRecords3 = new ArrayList<>();
                permissionSubRecords3.add("选择#0");
                permissionSubRecords3.add(" 允许#1");
                marginTop = (int) (screenHeight * 0.27);
                Logger.info("RenmeLinBaseActivity", "marginTop总屏幕brand:" + manufacturer);
                Logger.info("RenmeLinBaseActivity", "marginTop总屏幕" + screenHeight);
                Logger.info("RenmeLinBaseActivity", "marginTop实际" + marginTop);
                // The hint list stays on screen over the system prompt until onActivityResult with
                // code 101 closes it.
                PermissionListDialog2.showPermissionList(RenmeLinBaseActivity.this, marginTop, permissionSubRecords3);

                Intent batteryIntent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                batteryIntent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(batteryIntent, 101);
                break;
            case "vivo":
                permissionSubRecords3 = new ArrayList<>();
                permissionSubRecords3.add("选择#0");
                permissionSubRecords3.add(" 允许#1");
                marginTop = (int) (screenHeight * 0.27);
                Logger.info("RenmeLinBaseActivity", "marginTop总屏幕brand:" + manufacturer);
                Logger.info("RenmeLinBaseActivity", "marginTop总屏幕" + screenHeight);
                Logger.info("RenmeLinBaseActivity", "marginTop实际" + marginTop);
                PermissionListDialog2.showPermissionList(RenmeLinBaseActivity.this, marginTop, permissionSubRecords3);

                Intent batteryIntent2 = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                batteryIntent2.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(batteryIntent2, 101);
                break;
            case "honor":
                permissionSubRecords3 = new ArrayList<>();
                permissionSubRecords3.add("选择#0");
                permissionSubRecords3.add(" 忽略#1");
                marginTop = (int) (screenHeight * 0.6);
                Logger.info("RenmeLinBaseActivity", "marginTop总屏幕brand:" + manufacturer);
                Logger.info("RenmeLinBaseActivity", "marginTop总屏幕" + screenHeight);
                Logger.info("RenmeLinBaseActivity", "marginTop实际" + marginTop);
                PermissionListDialog2.showPermissionList(RenmeLinBaseActivity.this, marginTop, permissionSubRecords3);

                Intent batteryIntent6 = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                batteryIntent6.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(batteryIntent6, 101);
                break;
            case "meizu":
                permissionSubRecords3 = new ArrayList<>();
                permissionSubRecords3.add("选择#0");
                permissionSubRecords3.add(" 允许#1");
                marginTop = (int) (screenHeight * 0.6);
                Logger.info("RenmeLinBaseActivity", "marginTop总屏幕brand:" + manufacturer);
                Logger.info("RenmeLinBaseActivity", "marginTop总屏幕" + screenHeight);
                Logger.info("RenmeLinBaseActivity", "marginTop实际" + marginTop);
                PermissionListDialog2.showPermissionList(RenmeLinBaseActivity.this, marginTop, permissionSubRecords3);

                Intent batteryIntent7 = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                batteryIntent7.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(batteryIntent7, 101);
                break;
            case "huawei":
                permissionSubRecords3 = new ArrayList<>();
                permissionSubRecords3.add("选择#0");
                permissionSubRecords3.add(" 允许#1");
                marginTop = (int) (screenHeight * 0.3);
                Logger.info("RenmeLinBaseActivity", "marginTop总屏幕brand:" + manufacturer);
                Logger.info("RenmeLinBaseActivity", "marginTop总屏幕" + screenHeight);
                Logger.info("RenmeLinBaseActivity", "marginTop实际" + marginTop);
                PermissionListDialog2.showPermissionList(RenmeLinBaseActivity.this, marginTop, permissionSubRecords3);

                Intent batteryIntent3 = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                batteryIntent3.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(batteryIntent3, 101);
                break;
            // An unmatched brand uses the full screen height as its offset; for example, on a 2400
            // px screen the hint list is placed at 2400 while the other cases would use 0.27, 0.3
            // or 0.6 of it.
            default:
                permissionSubRecords3 = new ArrayList<>();
                permissionSubRecords3.add("选择#0");
                permissionSubRecords3.add(" 允许#1");
                marginTop = screenHeight;
                Logger.info("RenmeLinBaseActivity", "marginTop总屏幕brand:" + manufacturer);
                Logger.info("RenmeLinBaseActivity", "marginTop总屏幕" + screenHeight);
                Logger.info("RenmeLinBaseActivity", "marginTop实际" + marginTop);
                PermissionListDialog2.showPermissionList(RenmeLinBaseActivity.this, marginTop, permissionSubRecords3);

                Intent batteryIntent4 = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                batteryIntent4.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(batteryIntent4, 101);
        }
    }

    /**
     * When Bluetooth is already on, this only refreshes the rows. Otherwise it shows a hint list
     * and asks the system to switch Bluetooth on with request code 100, which leads to
     * onActivityResult closing the list and refreshing. Any exception refreshes the rows and shows
     * its message.
     */
    private void requestBluetoothEnable() {
        try {
            if (BleScanner.getInstance().isBluetoothEnabled()) {
                refreshPermissionViews();
            } else {
                int marginTop = screenHeight;
                // The list starts with one entry and each matched brand adds a second; an
                // unmatched brand keeps the single entry and an offset of the full screen height.
                List<String> permissionSubRecords2 = new ArrayList<>();
                permissionSubRecords2.add("选择#0");
                Logger.info("RenmeLinBaseActivity", "marginTop总屏幕brand:" + manufacturer);
                Logger.info("RenmeLinBaseActivity", "marginTop总屏幕" + screenHeight);
                switch (manufacturer) {
                    case "huawei":
                        marginTop = (int) (screenHeight * 0.7);
                        permissionSubRecords2.add(" 允许#1");
                        break;
                    case "xiaomi":
                        marginTop = (int) (screenHeight * 0.7);
                        permissionSubRecords2.add(" 允许#1");
                        break;
                    case "oppo":
                        if (OppoUtil.isOppoNewVersion()) {
                            marginTop = (int) (screenHeight * 0.7);
                            permissionSubRecords2.add(" 允许#1");
                        } else {
                            marginTop = (int) (screenHeight * 0.3);
                            permissionSubRecords2.add(" 允许#1");
                        }
                        break;
                    case "vivo":
                        marginTop = (int) (screenHeight * 0.32);
                        permissionSubRecords2.add(" 是#1");
                        break;
                    case "honor":
                        marginTop = (int) (screenHeight * 0.7);
                        permissionSubRecords2.add(" 允许#1");
                        break;
                    case "meizu":
                        marginTop = (int) (screenHeight * 0.7);
                        permissionSubRecords2.add(" 允许#1");
                        break;
                }
                Logger.info("RenmeLinBaseActivity", "marginTop实际" + marginTop);
                PermissionListDialog2.showPermissionList(RenmeLinBaseActivity.this, marginTop, permissionSubRecords2);

                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // From API 31 the enable request needs BLUETOOTH_CONNECT; without it the user sees
                // a failure toast and the rows are refreshed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { //Android api 31 以上需要 BLUETOOTH_CONNECT 权限
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
                        startActivityForResult(enableBtIntent, 100);
                    } else {
                        showToastError("蓝牙打开失败");
                        refreshPermissionViews();
                    }
                } else {
                    startActivityForResult(enableBtIntent, 100);
                }
            }
        } catch (Exception e) {
            refreshPermissionViews();
            showToastError("蓝牙开启异常" + e.getMessage());
        }
    }

    /**
     * Rebuilds all four rows from live checks on the UI thread; the overlay stays visible until
     * every needed row is satisfied. When NO_FEELING_BLE is off, the Bluetooth row is hidden and
     * counts as satisfied.
     */
    private void refreshPermissionViews() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (SpUtils.getBoolean("NO_FEELING_BLE")) {
                    bluetoothRow.setVisibility(View.VISIBLE);
                } else {
                    bluetoothRow.setVisibility(View.GONE);
                }
                boolean locationOk, bluetoothOk, batteryOk, notifyOk;
                // The location row needs both the permission and the location service switched on,
                // as in the row's click handler.
                if (PermissionStateUtil.hasLocationPermission(RenmeLinBaseActivity.this) && PermissionStateUtil.isLocationServiceEnabled(RenmeLinBaseActivity.this)) {
                    locationOk = true;
                    locationStateNo.setVisibility(View.GONE);
                    locationStateYes.setVisibility(View.VISIBLE);
                    locationStateBtn.setVisibility(View.GONE);
                } else {
                    locationOk = false;
                    locationStateNo.setVisibility(View.VISIBLE);
                    locationStateYes.setVisibility(View.GONE);
                    locationStateBtn.setVisibility(View.VISIBLE);
                }

                if (SpUtils.getBoolean("NO_FEELING_BLE")) {
                    if (PermissionStateUtil.hasBluetoothPermission(RenmeLinBaseActivity.this)) {
                        bluetoothOk = true;
                        bluetoothStateNo.setVisibility(View.GONE);
                        bluetoothStateYes.setVisibility(View.VISIBLE);
                        bluetoothStateBtn.setVisibility(View.GONE);
                    } else {
                        bluetoothOk = false;
                        bluetoothStateNo.setVisibility(View.VISIBLE);
                        bluetoothStateYes.setVisibility(View.GONE);
                        bluetoothStateBtn.setVisibility(View.VISIBLE);
                    }
                } else {
                    bluetoothOk = true;
                }

                if (PermissionStateUtil.isIgnoringBatteryOptimizations(RenmeLinBaseActivity.this)) {
                    batteryOk = true;
                    batteryStateNo.setVisibility(View.GONE);
                    batteryStateYes.setVisibility(View.VISIBLE);
                    batteryStateBtn.setVisibility(View.GONE);
                } else {
                    batteryOk = false;
                    batteryStateNo.setVisibility(View.VISIBLE);
                    batteryStateYes.setVisibility(View.GONE);
                    batteryStateBtn.setVisibility(View.VISIBLE);
                }

                if (PermissionStateUtil.hasNotificationPermission(RenmeLinBaseActivity.this)) {
                    notifyOk = true;
                    notifyStateNo.setVisibility(View.GONE);
                    notifyStateYes.setVisibility(View.VISIBLE);
                    notifyStateBtn.setVisibility(View.GONE);
                } else {
                    notifyOk = false;
                    notifyStateNo.setVisibility(View.VISIBLE);
                    notifyStateYes.setVisibility(View.GONE);
                    notifyStateBtn.setVisibility(View.VISIBLE);
                }

                // Once everything is satisfied, three stored flags are forced to true and the
                // overlay is hidden; checkUsedFlag then may show the auto-start prompt.
                if (locationOk && bluetoothOk && batteryOk && notifyOk) {
                    SpUtils.putBoolean("HAS_FRONT_LOCATION_PERMISSION", true);
                    SpUtils.putBoolean("HAS_BACKGROUND_LOCATION_PERMISSION", true);
                    SpUtils.putBoolean("HAS_NOTIFYCATION_PERMISSION", true);
                    permissionContainer.setVisibility(View.GONE);

                    checkUsedFlag();
                } else {
                    permissionContainer.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Shows the auto-start prompt until it succeeds: success stores HAS_USED as true so it is not
     * shown again, and an error leaves it false so the next fully satisfied refresh prompts again.
     */
    public void checkUsedFlag() {
        if (!SpUtils.getBoolean("HAS_USED")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (webPermissionHelper != null) {
                        webPermissionHelper.showAutoStartPermission(true, RenmeLinBaseActivity.this, new AutoStartPrompter.AutoStartCallback() {
                            @Override
                            public void onError(String errMsg) {
                                SpUtils.putBoolean("HAS_USED", false);
                            }

                            @Override
                            public void onSuccess() {
                                SpUtils.putBoolean("HAS_USED", true);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Binds the inflated overlay's rows and state labels and attaches the shared click listener to
     * all four rows; the Bluetooth row's visibility is set here and again in each refresh.
     */
    private void bindViews(View parent) {
        permissionParent = parent.findViewById(R.id.permission_parent);
        locationRow = parent.findViewById(R.id.permissionLocation);
        bluetoothRow = parent.findViewById(R.id.permissionBluetooth);
        if (SpUtils.getBoolean("NO_FEELING_BLE")) {
            bluetoothRow.setVisibility(View.VISIBLE);
        } else {
            bluetoothRow.setVisibility(View.GONE);
        }
        batteryRow = parent.findViewById(R.id.permissionBattery);
        notifyRow = parent.findViewById(R.id.permissionNotify);
        locationRow.setOnClickListener(rowClickListener);
        bluetoothRow.setOnClickListener(rowClickListener);
        batteryRow.setOnClickListener(rowClickListener);
        notifyRow.setOnClickListener(rowClickListener);

        locationStateNo = parent.findViewById(R.id.permissionLocation_tv_state_no);
        locationStateYes = parent.findViewById(R.id.permissionLocation_tv_state_yes);
        locationStateBtn = parent.findViewById(R.id.permissionLocation_tv_state_btn);
        bluetoothStateNo = parent.findViewById(R.id.permissionBluetooth_tv_state_no);
        bluetoothStateYes = parent.findViewById(R.id.permissionBluetooth_tv_state_yes);
        bluetoothStateBtn = parent.findViewById(R.id.permissionBluetooth_tv_state_btn);
        batteryStateNo = parent.findViewById(R.id.permissionBattery_tv_state_no);
        batteryStateYes = parent.findViewById(R.id.permissionBattery_tv_state_yes);
        batteryStateBtn = parent.findViewById(R.id.permissionBattery_tv_state_btn);
        notifyStateNo = parent.findViewById(R.id.permissionNotify_tv_state_no);
        notifyStateYes = parent.findViewById(R.id.permissionNotify_tv_state_yes);
        notifyStateBtn = parent.findViewById(R.id.permissionNotify_tv_state_btn);
    }

    /**
     * Set once in onCreate from the display metrics.
     */
    private int screenHeight; // 屏幕高度，用于计算提示框位置

    // 延迟一秒刷新权限浮层
    public void scheduleOverlayUpdate() {
        // Removing the pending message first means that calls close together produce one refresh,
        // one second after the last; for example, calls at 0 ms and 600 ms give a single refresh
        // at about 1600 ms.
        if (handler != null) {
            handler.removeMessages(1000);
            handler.sendEmptyMessageDelayed(1000, 1000);
        }
    }

    // 更新悬浮框
    private void updatePermissionOverlay() {
        // 检测是否有楼层定位或者无感考勤
        if (SpUtils.getBoolean("NO_FEELING_GPS") || SpUtils.getBoolean("NO_FEELING_BLE")) {
            // 获取视图
            if (permissionContainer == null) return;
            // With either flag on, the overlay is inflated once and added to the container; null
            // is passed as the parent, so addView supplies the layout parameters.
            if(permissionLayout == null) {
                LayoutInflater inflater = getLayoutInflater();
                permissionLayout = inflater.inflate(R.layout.base_activity_permission_integration, null, false);
                bindViews(permissionLayout);
                permissionContainer.addView(permissionLayout);
            }
            // 刷新视图并展示
            refreshPermissionViews();
        } else {
            // 无感和楼层定位都关闭：隐藏浮层，定时检查定位服务并申请定位权限
            if (permissionContainer.getVisibility() == View.VISIBLE) {
                // With both flags off, the overlay is hidden, the location-service check starts
                // after 5 seconds, and a location permission request is queued after 1 second only
                // when none is pending.
                permissionContainer.setVisibility(View.GONE);
            }
            if (handler != null) {
                handler.removeMessages(4);
                handler.sendEmptyMessageDelayed(4,5 * 1000);
                if (locationRetryEnabled) {
                    handler.removeMessages(6);
                    handler.sendEmptyMessageDelayed(6, 1000);
                }
            }
        }
    }

    /**
     * Codes 100 and 101 come from the Bluetooth-enable and battery prompts, which left a hint list
     * showing; 102 comes from the notification settings page, which has none. The result code is
     * ignored because the rows re-read the live state.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                PermissionListDialog2.dismissDialog();
                delayedRefreshPermissionState();
                break;
            case 101:
                PermissionListDialog2.dismissDialog();
                delayedRefreshPermissionState();
                break;
            case 102:
                delayedRefreshPermissionState();
                break;
        }
    }

    /**
     * Waits one second and then refreshes the rows on the UI thread; the Handler is created on the
     * thread that calls this, which is the main thread when called from onActivityResult.
     */
    private void delayedRefreshPermissionState(){
        final int INTERVAL_SECONDS = 1;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        refreshPermissionViews();
                    }
                });
            }
        }, INTERVAL_SECONDS * 1000);
    }

    /**
     * Stops unless the user has agreed to the privacy policy and the scan flag is on; it then asks
     * AppListPermissionHelper for access and runs scanIllegalApps on a new thread once access is
     * granted.
     */
    public void scanIllegalAppsIfDue() {
        if(!SpUtils.getBoolean("agreePrivacyPolicy")){
            Logger.info("RenmeLinBaseActivity", "没有同意隐私条款");
            return;
        }
        if(!SpUtils.getBoolean("ILLEAGAL_APP_CHECK_ENABLE")){
            Logger.info("RenmeLinBaseActivity", "扫描非法app无需扫描,没有开灰度");
            return;
        }
        if(illegalAppScanner == null){
            illegalAppScanner = new AppListPermissionHelper();
        }
        illegalAppScanner.requestAppListPermission(this , new AppListPermissionHelper.Callback() {
            @Override
            public void onSuccess() {
                Logger.log("RenmeLinBaseActivity", "扫描非法app获取权限成功");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        scanIllegalApps();
                    }
                }).start();
            }
            @Override
            public void onError(String error) {
                Logger.info("RenmeLinBaseActivity", "扫描非法app获取权限失败");
            }
        });
    }

    /**
     * Runs on a worker thread. It reads the stored JSON list and checks every installed app
     * against every entry, matching by package name or by app name. An entry is added once per
     * installed app that matches it: with installed apps p1 named A and p2 named B, and an entry
     * with package p1 and name B, the entry is added twice.
     */
    private void scanIllegalApps() {
        // 扫描非法 app
        String illegalAppStr = SpUtils.getString("ILLEAGAL_APPS");
        // An empty or missing list ends the scan without reporting anything.
        if (!TextUtils.isEmpty(illegalAppStr)) {
            List<WorkConfigResponse.ActiveLocationConfig.PreventCheatConfig.IllegalApp> filterAppNames = new ArrayList<>(); // 新的非法app集合，这个要上报的
            Map<String, String> allMatchAppInfos = InstalledAppUtil.getInstalledApps(this); // 设备上要扫描到的所有app
            Gson gson = new Gson();
            List<WorkConfigResponse.ActiveLocationConfig.PreventCheatConfig.IllegalApp> illegalApps = gson.fromJson(illegalAppStr, new com.google.gson.reflect.TypeToken<List<WorkConfigResponse.ActiveLocationConfig.PreventCheatConfig.IllegalApp>>() {
            }.getType());

            // 查询设备上安装了哪些非法app,使用双层循环
            for (Map.Entry<String, String> entry : allMatchAppInfos.entrySet()) {
                String packageName = entry.getKey(); // 获取包名 entry.getKey()
                String appName = entry.getValue();
                for (WorkConfigResponse.ActiveLocationConfig.PreventCheatConfig.IllegalApp illegalApp : illegalApps) {
                    Logger.debug("扫描包名", "appName: " + illegalApp.getName() + ", packageName: " + illegalApp.getPackageName());
                    // 满足任意一个条件，说明这个 app 是非法的
                    if (illegalApp.getPackageName().equals(packageName) || illegalApp.getName().equals(appName)) {
                        filterAppNames.add(illegalApp);
                        Logger.debug("扫描包名", "匹配到包名: " + packageName + ", appName: " + illegalApp.getName());
                    }
                }
            }

            if (filterAppNames.size() > 0) {
                // The description joins the matched names with spaces; for example, matches A and
                // B give "安装了 A B 等虚拟定位软件".
                StringBuilder cheatDescription = new StringBuilder();
                cheatDescription.append("安装了 ");
                for (WorkConfigResponse.ActiveLocationConfig.PreventCheatConfig.IllegalApp app : filterAppNames) {
                    Logger.debug("RenmeLinBaseActivity", "扫描非法app最终结果匹配到包名: " + app.getPackageName() + ", appName: " + app.getName());
                    cheatDescription.append(app.getName()).append(" ");
                }
                cheatDescription.append("等虚拟定位软件");
                // 上报作弊信息
                if (locationCheatingModel == null) {
                    locationCheatingModel = new LocationCheatingRequestModel();
                }
                LocationCheatingBody locationCheatingBody = new LocationCheatingBody();
                // The project and worker ids come from SpUtils, the timestamp is the current time
                // in milliseconds as a string, and the evidence is the matched list serialized
                // back to JSON.
                locationCheatingBody.setProjectId(SpUtils.getString("projectId"));
                locationCheatingBody.setWorkerId(SpUtils.getString("id_worker"));
                locationCheatingBody.setSourceType("LGB");
                locationCheatingBody.setCheatType(4);
                locationCheatingBody.setTs(System.currentTimeMillis() + "");
                locationCheatingBody.setCheatDescription(cheatDescription.toString());
                locationCheatingBody.setEvidenceData(gson.toJson(filterAppNames));
                // The outcome is only logged; nothing is retried, and the caller has already
                // stored the new scan time.
                locationCheatingModel.locationCheating(locationCheatingBody, new LocationCheatingRequestModel.LocationCheatingRequestModelListener() {
                    @Override
                    public void onSuccess() {
                        Logger.debug("RenmeLinBaseActivity", "扫描非法app上传成功");
                    }

                    @Override
                    public void onError(String message) {
                        Logger.debug("RenmeLinBaseActivity", "扫描非法app上传失败: " + message);
                    }
                });
            } else {
                Logger.log("RenmeLinBaseActivity", "扫描非法app，没有扫描到非法app");
            }
        }
    }

    /**
     * Continues the flow through startPermissionFlow first, then decides whether to scan installed
     * apps. A stored time of 0 counts as never scanned, any gap over 24 hours triggers a scan, and
     * so does a project id different from the one saved at the last scan. Each scan stores the new
     * time and the project id.
     */
    @Override
    public void showWorkSetting(WorkSettingResponse body) {
        if(body != null) {
            Logger.log("RenmeLinBaseActivity", "灰度权限请求成功"+ SpUtils.getBoolean("NO_FEELING_GPS") + "" + SpUtils.getBoolean("NO_FEELING_BLE"));
        }
        startPermissionFlow();
        // 获取工作设置后按时间间隔或项目切换触发非法app扫描
        long currentTime = System.currentTimeMillis();
        long lastScanIllegalAppTime = SpUtils.getLong("LAST_SCAN_ILLEGAL_APP_TIME");
        String currentProjectId = SpUtils.getString("projectId");
        String lastScanIllegalAppProjectId = SpUtils.getString("LAST_SCAN_ILLEGAL_APP_PROJECT_ID");
        if(lastScanIllegalAppTime == 0){ // 第一次
            Logger.info("RenmeLinBaseActivity", "扫描非法app时间为0,第一次扫描");
            SpUtils.putLong("LAST_SCAN_ILLEGAL_APP_TIME", currentTime);
            scanIllegalAppsIfDue();
            SpUtils.putString("LAST_SCAN_ILLEGAL_APP_PROJECT_ID", currentProjectId);
        } else if(currentTime -lastScanIllegalAppTime > 86400000){ // 24小时
            Logger.info("RenmeLinBaseActivity", "扫描非法app时间间隔大于24小时,重新扫描");
            SpUtils.putLong("LAST_SCAN_ILLEGAL_APP_TIME", currentTime);
            scanIllegalAppsIfDue();
            SpUtils.putString("LAST_SCAN_ILLEGAL_APP_PROJECT_ID", currentProjectId);
        } else if(!currentProjectId.equals(lastScanIllegalAppProjectId)){ // 如果项目不一样，也去扫一次
            Logger.info("RenmeLinBaseActivity", "扫描非法app项目切换，重新扫描");
            SpUtils.putLong("LAST_SCAN_ILLEGAL_APP_TIME", currentTime);
            scanIllegalAppsIfDue();
            SpUtils.putString("LAST_SCAN_ILLEGAL_APP_PROJECT_ID", currentProjectId);
        } else {
            Logger.info("RenmeLinBaseActivity", "扫描非法app时间间隔小于24小时,不重新扫描");
        }
    }

    @Override
    public void showUploadError(String errorMessage) {

    }

    @Override
    public void showUploadSuccess() {

    }

    /**
     * The last step of the flag chain: it stores the BLE flag and then continues to
     * startPermissionFlow.
     */
    @Override
    public void showBleGrayAuth(boolean enabled) {
        SpUtils.putBoolean("NO_FEELING_BLE", enabled);
        startPermissionFlow();
    }

    /**
     * Stores the GPS flag and then asks the presenter for the BLE flag, so the two flags are
     * always resolved in that order.
     */
    @Override
    public void showGpsGrayAuth(boolean enabled) {
        SpUtils.putBoolean("NO_FEELING_GPS", enabled);
        if (presenter != null) {
            presenter.checkBleGrayAuth();
        }
    }

    /**
     * The response body is not read; success and error both continue to startAccessFlow.
     */
    @Override
    public void showAccessService(AccessServiceResponse body) {
        startAccessFlow();
    }

    /**
     * Marks the flow as started so onResume refreshes the overlay. onFlowStarted runs only when
     * the service start does not throw, while the WorkManager setup and the overlay update run in
     * both cases.
     */
    private void startAccessFlow(){
        flowStarted = true;
        try {
            CoreServiceStarter.startCoreServiceForced(this, "RenmeLinBaseActivity");
            onFlowStarted();
        } catch (Exception e) {
            showToastError(e.getMessage());
        }
        MyApplication.initWorkManager();

        Logger.log("RenmeLinBaseActivity", "接入服务完成请求");
        scheduleOverlayUpdate();
    }

    /**
     * A failed GPS check still goes on to the BLE check; the stored GPS flag keeps whatever value
     * it had before.
     */
    @Override
    public void showGpsGrayError(String errMsg) {
        if (presenter != null) {
            presenter.checkBleGrayAuth();
        }
    }

    /**
     * A failed BLE check keeps the stored BLE value and still continues the flow.
     */
    @Override
    public void showBleGrayError(String errMsg) {
        startPermissionFlow();
    }

    /**
     * The flow continues even when the work settings fail to load, but the installed-app scan
     * logic in showWorkSetting is skipped.
     */
    @Override
    public void showWorkSettingError(String errMsg) {
        startPermissionFlow();
    }

    /**
     * Behaves like success, so the core service starts even when the access-service request fails.
     */
    @Override
    public void showAccessServiceError(String errMsg) {
        startAccessFlow();
    }

    @Override
    public void showAttendanceError(String errMsg) {}

    @Override
    public void showAttendanceTips(List<AttendanceStateTipResponse> body) {}

    @Override
    public void showTokenError(String errMsg) {}

    @Override
    public void showRefreshToken(String token) {}

    @Override
    public void showPermissionError(String errMsg) {}

    @Override
    public void showPermissionGranted() {}

    /**
     * Nothing in this class calls it; it starts the chain by asking the presenter for the work
     * settings, whose answer arrives at showWorkSetting or showWorkSettingError.
     */
    public void loadWorkSettingFlow() {
        if (presenter != null) {
            presenter.loadWorkSetting();
        }
    }

}
