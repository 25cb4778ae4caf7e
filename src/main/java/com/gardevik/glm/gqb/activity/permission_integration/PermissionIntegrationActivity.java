/*
 * Shows a checklist screen for four device permissions (foreground plus background location,
 * Bluetooth, battery-optimization exemption and notifications) and walks the user through granting
 * each one. onResume and nearly every request callback call refreshPermissionState. That method
 * reads the live state through PermissionChecker and toggles each row's views. Once every required
 * item is met, it stores grant flags in SpUtils, opens the next screen and finishes. Tapping an
 * unmet row starts its request flow; several flows first show PermissionListDialog2 at a vertical
 * offset chosen from the lower-cased manufacturer string and the screen height, then launch a
 * system screen for a result. onActivityResult maps request codes 100, 101 and 102 back to a
 * delayed refresh, and the Bluetooth row only takes part when the NO_FEELING_BLE preference is
 * true.
 */
package com.gardevik.glm.gqb.activity.permission_integration;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.gardevik.glm.gqb.activity.permission_activity.auto_start.AutoStartActivity;
import com.gardevik.glm.gqb.view.MyNotifyManager;
import com.gardevik.glm.gqb.web.WebViewActivity;
import com.gardevik.glm.mobile.app_part.R;
import com.gardevik.glm.mobile.app_part.base_mvp.PermissionBaseActivity;
import com.gardevik.glm.mobile.app_part.utils.BackgroundLocationPermissionDialogUtil;
import com.gardevik.glm.mobile.app_part.utils.BatteryPermissionDialogUtil;
import com.gardevik.glm.mobile.app_part.utils.DialogUtil;
import com.gardevik.glm.mobile.app_part.utils.HormonyOSUtil;
import com.gardevik.glm.mobile.app_part.utils.NotifyPermissionDialogUtil;
import com.gardevik.glm.mobile.app_part.utils.OppoUtil;
import com.gardevik.glm.mobile.mobile_http_api.environment.EnvironmentManager;
import com.gardevik.glm.mobile.mobile_http_api.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

import ble.scan.BleScanner;
import checker.PermissionChecker;
import logging.Logger;
import permission.PermissionListDialog2;
import permission.PermissionRequester;

/**
 * 授权的总界面
 */
public class PermissionIntegrationActivity extends PermissionBaseActivity implements View.OnClickListener {

    private RelativeLayout parentLayout;

    /**
     * Clickable rows, one per permission item; initView registers this activity as their click
     * listener so onClick can dispatch on the row id.
     */
    private RelativeLayout locationLayout;
    private RelativeLayout bluetoothLayout;
    private RelativeLayout batteryLayout;
    private RelativeLayout notifyLayout;

    /**
     * Each row has a trio of views: "No" and the action button are shown together while the item
     * is unmet, and "Yes" is shown alone once it is met. refreshPermissionState is the only method
     * that toggles them.
     */
    private TextView locationStateNo;
    private TextView locationStateYes;
    private TextView locationStateBtn;

    private TextView bluetoothStateNo;
    private TextView bluetoothStateYes;
    private TextView bluetoothStateBtn;

    private TextView batteryStateNo;
    private TextView batteryStateYes;
    private TextView batteryStateBtn;

    private TextView notifyStateNo;
    private TextView notifyStateYes;
    private TextView notifyStateBtn;

    // 权限相关的变量
    private List<String> locationPermissions = new ArrayList<>();
    /**
     * These lists, like locationPermissions above, are cleared and refilled at the start of each
     * request method, so repeated taps never pile up duplicate entries. They are handed to
     * basePermissionModel, which is inherited from the base activity rather than declared here.
     */
    private List<String> backgroundPermissions = new ArrayList<>();
    private List<String> bluetoothPermissions = new ArrayList<>();

    /**
     * Read from the "fromWeb" intent extra in onCreate; it decides whether the all-granted path
     * opens WebViewActivity (true) or AutoStartActivity (false). actionActivity never sets the
     * extra, so screens started through it take the AutoStartActivity route.
     */
    boolean fromWeb = false;
    /**
     * Set right after finish() once every item is granted. refreshPermissionState checks it under
     * the activity lock, so a refresh that is already queued (from onResume, a callback or the
     * 1000 ms delayed refresh) cannot launch the next screen a second time.
     */
    boolean finished = false;

    /**
     * Build.MANUFACTURER in lower case, or "" when it is null or empty. Every switch on it needs a
     * non-null value, because switching on a null String throws NullPointerException. The exact
     * lower-case case labels only match because of the toLowerCase call.
     */
    String brand;

    /**
     * Display height in pixels, captured in onCreate; every guide-dialog offset is a fraction of
     * it. For example, 2400 px × 0.7 gives 1680, and the (int) cast truncates any fractional part.
     */
    int screenHeight;

    /**
     * Starts this screen from another activity without the fromWeb extra.
     */
    public static void actionActivity(Activity activity) {
        Intent intent = new Intent(activity, PermissionIntegrationActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Acts only when the device location service is off; the confirm button opens the system
     * location settings. That screen is started without a request code, so the rows refresh
     * through onResume when the user comes back. It is called after the background-location step
     * succeeds or is skipped.
     */
    private void promptLocationService() {
        if (!PermissionChecker.isLocationEnabled(PermissionIntegrationActivity.this)) {
            DialogUtil.showISureQuitDialog2(PermissionIntegrationActivity.this, "温馨提示", "检测到手机定位服务没有开启，为保障顺利考勤，请先去开启", "取消", "跳转开启", new DialogUtil.ISureQuitDialogClickListener() {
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
     * Schedules refreshPermissionState 1000 ms later instead of running it at once;
     * onActivityResult uses this after each system screen returns. new Handler() binds to the
     * calling thread's looper, and runOnUiThread then keeps the refresh on the main thread either
     * way.
     */
    private void refreshStatusDelayed() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                //在主线程执行
                runOnUiThread(new Runnable() {
                    public void run() {
                        refreshPermissionState();
                    }
                });
            }
        }, 1000);
    }

    /**
     * Binds the rows and their state views. It must run after setContentView in onCreate, because
     * every lookup here searches the activity layout and refreshPermissionState in onResume
     * dereferences these fields.
     */
    private void initView() {

        parentLayout = (RelativeLayout) findViewById(R.id.permission_parent);

        locationLayout = (RelativeLayout) findViewById(R.id.permissionLocation);
        bluetoothLayout = (RelativeLayout) findViewById(R.id.permissionBluetooth);
        // The Bluetooth row is visible only when the NO_FEELING_BLE preference is true. Otherwise
        // it stays GONE and refreshPermissionState counts Bluetooth as satisfied, so it never
        // blocks completion.
        if(SpUtils.getBoolean("NO_FEELING_BLE")){
            bluetoothLayout.setVisibility(View.VISIBLE);
        }else{
            bluetoothLayout.setVisibility(View.GONE);
        }
        batteryLayout = (RelativeLayout) findViewById(R.id.permissionBattery);
        notifyLayout = (RelativeLayout) findViewById(R.id.permissionNotify);

        locationLayout.setOnClickListener(this);
        bluetoothLayout.setOnClickListener(this);
        batteryLayout.setOnClickListener(this);
        notifyLayout.setOnClickListener(this);

        locationStateNo = (TextView) findViewById(R.id.permissionLocation_tv_state_no);
        locationStateYes = (TextView) findViewById(R.id.permissionLocation_tv_state_yes);
        locationStateBtn = (TextView) findViewById(R.id.permissionLocation_tv_state_btn);

        bluetoothStateNo = (TextView) findViewById(R.id.permissionBluetooth_tv_state_no);
        bluetoothStateYes = (TextView) findViewById(R.id.permissionBluetooth_tv_state_yes);
        bluetoothStateBtn = (TextView) findViewById(R.id.permissionBluetooth_tv_state_btn);

        batteryStateNo = (TextView) findViewById(R.id.permissionBattery_tv_state_no);
        batteryStateYes = (TextView) findViewById(R.id.permissionBattery_tv_state_yes);
        batteryStateBtn = (TextView) findViewById(R.id.permissionBattery_tv_state_btn);

        notifyStateNo = (TextView) findViewById(R.id.permissionNotify_tv_state_no);
        notifyStateYes = (TextView) findViewById(R.id.permissionNotify_tv_state_yes);
        notifyStateBtn = (TextView) findViewById(R.id.permissionNotify_tv_state_btn);
    }

    /**
     * Code 100 comes from the Bluetooth-enable request, 101 from the battery-optimization screen
     * and 102 from notification settings. resultCode and data are ignored; each case rechecks the
     * real state through a delayed refresh.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 100 and 101 follow flows that may have shown PermissionListDialog2, so the dialog
        // is dismissed before the refresh.
        if (requestCode == 100) { // 返回蓝牙，刷新数据
            PermissionListDialog2.dismissDialog();
            refreshStatusDelayed();
        } else if (requestCode == 101) { // 权限修改后的返回结果，刷新
            PermissionListDialog2.dismissDialog();
            refreshStatusDelayed();
        } else if (requestCode == 102) { // 通知权限
            refreshStatusDelayed();
        }
    }

    /**
     * Each row re-checks its state at tap time instead of trusting the last refresh. An unmet item
     * starts its request flow; a met one only shows a success toast.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.permissionLocation:// 定位权限
                // Location counts as met only when the permission is granted and the device
                // location service is on. If either is missing, the user goes through the whole
                // request chain again.
                if (!PermissionChecker.isLocationPermissionGranted(this) || !PermissionChecker.isLocationEnabled(this)) {
                    retryLocationPermission();
                } else {
                    showToastSuccess("您已授权位置权限");
                }
                break;
            case R.id.permissionBluetooth:// 蓝牙权限
                if (!PermissionChecker.isBluetoothGranted(this)) {
                    requestBluetoothPermission();
                } else {
                    showToastSuccess("您已授权蓝牙权限");
                }

                break;
            case R.id.permissionBattery:// 电池优化
                if (!PermissionChecker.isBatteryOptimizationIgnored(this)) {
                    requestBatteryOptimization();
                } else {
                    showToastSuccess("您已授权电池优化权限");
                }

                break;
            case R.id.permissionNotify:// 通知
                if (!PermissionChecker.isNotifyGranted(this)) {
                    requestNotifyPermission();
                } else {
                    showToastSuccess("您已授权通知权限");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reached from a row tap when PermissionChecker.isNotifyGranted is false. It rechecks with
     * NotificationManagerCompat. If notifications are already enabled, it creates the app's
     * channel through MyNotifyManager, records the flag and refreshes; otherwise it clears the
     * flag and offers to open the system settings.
     */
    private void requestNotifyPermission() {
        if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            MyNotifyManager.getInstance().createChannel(this);
            SpUtils.putBoolean("HAS_NOTIFYCATION_PERMISSION", true);
            refreshPermissionState();
        } else {
            // The flag is cleared before the dialog appears, so it reads false whether the user
            // confirms or cancels.
            SpUtils.putBoolean("HAS_NOTIFYCATION_PERMISSION", false);
            NotifyPermissionDialogUtil.showNotifyISureQuitDialog(PermissionIntegrationActivity.this, "取消", "跳转授权", new NotifyPermissionDialogUtil.INotifySureQuitDialogClickListener() {
                @Override
                public void onQuit() {
                    // Cancelling hides the dialog, shows an error toast and refreshes, so the row
                    // keeps showing its unmet state.
                    NotifyPermissionDialogUtil.hideNofityISureQuitDialog();
                    showToastError("通知权限未开启");
                    refreshPermissionState();
                }

                @Override
                public void onSure() {
                    NotifyPermissionDialogUtil.hideNofityISureQuitDialog();
                    // First tries the app notification settings screen. If starting it throws, it
                    // falls back to the general app-details screen for this package. Both use code
                    // 102, so onActivityResult refreshes afterwards.
                    try {
                        Intent intent = new Intent();
                        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                        intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                        intent.putExtra(Settings.EXTRA_CHANNEL_ID, getApplicationInfo().uid);
                        intent.putExtra("app_package", getPackageName());
                        intent.putExtra("app_uid", getApplicationInfo().uid);
                        startActivityForResult(intent, 102);
                    } catch (Exception e1) {
                        e1.printStackTrace();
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
     * The brand and screen height are captured before initView because every request flow reads
     * both; fromWeb comes from the launching intent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_integration);

        brand = Build.MANUFACTURER;
        if (TextUtils.isEmpty(brand)) {
            brand = "";
        } else {
            brand = brand.toLowerCase();
        }

        // The height is read from the default display through the window service, giving the
        // display's current pixel height.
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels;

        fromWeb = getIntent().getBooleanExtra("fromWeb", false);

        initView();
    }

    /**
     * Every return to this screen re-reads all states. This also covers screens started without a
     * request code, such as the location settings.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshPermissionState();
    }

    /**
     * Decides completion as well as drawing the rows. It skips everything if already finished,
     * computes one ok flag per item while setting that row's views, and only when all four flags
     * are true writes the grant preferences, opens the next screen and finishes. Example: location
     * granted but service off, Bluetooth row hidden, battery exempt and notifications on give
     * false, true, true, true, so the screen stays.
     */
    private void refreshPermissionState() {

        // View updates and activity launches must run on the main thread; posting here keeps that
        // true whichever thread calls this method.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The lock and the finished check together make the completion branch run at most
                // once, even when several refreshes are queued one after another.
                synchronized (PermissionIntegrationActivity.this) {
                    if (finished) {
                        return;
                    }

                    boolean locationStateAllOk = false;
                    boolean bluetoothStateAllOk = false;
                    boolean batteryStateAllOk = false;
                    boolean notifyStateAllOk = false;

                    // 定位
                    if (PermissionChecker.isLocationPermissionGranted(PermissionIntegrationActivity.this) &&
                            PermissionChecker.isLocationEnabled(PermissionIntegrationActivity.this)) {
                        locationStateAllOk = true;
                        locationStateNo.setVisibility(View.GONE);
                        locationStateYes.setVisibility(View.VISIBLE);
                        locationStateBtn.setVisibility(View.GONE);
                    } else {
                        locationStateAllOk = false;
                        locationStateNo.setVisibility(View.VISIBLE);
                        locationStateYes.setVisibility(View.GONE);
                        locationStateBtn.setVisibility(View.VISIBLE);
                    }

                    // 蓝牙
                    if(SpUtils.getBoolean("NO_FEELING_BLE")) {
                        // Evaluated only when the Bluetooth row is visible;
                        // PermissionChecker.isBluetoothGranted alone decides this flag.
                        if (!PermissionChecker.isBluetoothGranted(PermissionIntegrationActivity.this)) {
                            bluetoothStateAllOk = false;
                            bluetoothStateNo.setVisibility(View.VISIBLE);
                            bluetoothStateYes.setVisibility(View.GONE);
                            bluetoothStateBtn.setVisibility(View.VISIBLE);
                        } else {
                            bluetoothStateAllOk = true;
                            bluetoothStateNo.setVisibility(View.GONE);
                            bluetoothStateYes.setVisibility(View.VISIBLE);
                            bluetoothStateBtn.setVisibility(View.GONE);
                        }
                    }
                    else {
                        // With the feature off, the row is hidden, so it is counted as satisfied
                        // and its views are left untouched.
                        bluetoothStateAllOk = true;
                    }

                    // 电池优化
                    if (PermissionChecker.isBatteryOptimizationIgnored(PermissionIntegrationActivity.this)) {
                        batteryStateAllOk = true;
                        batteryStateNo.setVisibility(View.GONE);
                        batteryStateYes.setVisibility(View.VISIBLE);
                        batteryStateBtn.setVisibility(View.GONE);
                    } else {
                        batteryStateAllOk = false;
                        batteryStateNo.setVisibility(View.VISIBLE);
                        batteryStateYes.setVisibility(View.GONE);
                        batteryStateBtn.setVisibility(View.VISIBLE);
                    }

                    // 通知
                    if (PermissionChecker.isNotifyGranted(PermissionIntegrationActivity.this)) {
                        notifyStateAllOk = true;
                        notifyStateNo.setVisibility(View.GONE);
                        notifyStateYes.setVisibility(View.VISIBLE);
                        notifyStateBtn.setVisibility(View.GONE);
                    } else {
                        notifyStateAllOk = false;
                        notifyStateNo.setVisibility(View.VISIBLE);
                        notifyStateYes.setVisibility(View.GONE);
                        notifyStateBtn.setVisibility(View.VISIBLE);
                    }

                    // 全部授权
                    if (locationStateAllOk && bluetoothStateAllOk && batteryStateAllOk && notifyStateAllOk) {
                        // The individual flows also write these keys: true on their own success
                        // and false on denial. Here all three are set to true together once
                        // everything is met.
                        SpUtils.putBoolean("HAS_FRONT_LOCATION_PERMISSION", true);
                        SpUtils.putBoolean("HAS_BACKGROUND_LOCATION_PERMISSION", true);
                        SpUtils.putBoolean("HAS_NOTIFYCATION_PERMISSION", true);

                        // fromWeb true opens the URL from EnvironmentManager in WebViewActivity;
                        // otherwise AutoStartActivity comes next.
                        if (fromWeb) {
                            WebViewActivity.launch(PermissionIntegrationActivity.this, EnvironmentManager.INSTANCE().getWorkerLeaderLoginURL(), true, false, false);
                        } else {
                            AutoStartActivity.actionActivity(PermissionIntegrationActivity.this);
                        }

                        // finished is set right after finish(), so any refresh already posted
                        // returns early instead of launching again.
                        finish();
                        finished = true;
                    }
                }
            }
        });
    }

    /**
     * Reached after the Bluetooth permissions are granted, or directly below Android 12. If
     * BleScanner reports the adapter already on, it just refreshes. Otherwise it shows a guide
     * list at a brand-based offset and asks the system to turn Bluetooth on with request code 100.
     * Any exception refreshes and shows a toast with the exception message.
     */
    private void requestBluetoothEnable() {
        try {
            if (BleScanner.getInstance().isBluetoothEnabled()) { // 蓝牙已经打开
                refreshPermissionState();
            } else { // 蓝牙未打开
                // Guide entries end in "#0" or "#1" and are passed unchanged to
                // PermissionListDialog2. The second entry depends on the brand; the default case
                // adds none, leaving a single entry.
                ArrayList<String> list = new ArrayList<>();
                list.add("选择#0");

                int marginTop;
                Logger.debug("PermissionIntegrationActivity", "marginTop总屏幕brand:" + brand);
                Logger.debug("PermissionIntegrationActivity", "marginTop总屏幕" + screenHeight);;
                switch (brand) {
                    case "xiaomi":// 小米
                    case "meizu":// 魅族
                        list.add(" 允许#1");
                        // Each offset is a fraction of screenHeight: with 2400 px, 0.7 gives 1680
                        // and 0.32 gives 768. Brands with no case use the full screen height as
                        // the offset.
                        marginTop = (int) (screenHeight * (0.7));
                        break;
                    case "vivo":// vivo
                        list.add(" 是#1");
                        marginTop = (int) (screenHeight * (0.32));
                        break;
                    case "honor":// 荣耀
                        list.add(" 允许#1");
                        marginTop = (int) (screenHeight * (0.7));
                        break;
                    case "huawei":// 华为
                        list.add(" 允许#1");
                        marginTop = (int) (screenHeight * (0.7));
                        break;
                    case "oppo":// oppo
                        list.add(" 允许#1");
                        if(OppoUtil.isOppoNewVersion()){
                            marginTop = (int) (screenHeight * (0.7));
                        }else {
                            marginTop = (int) (screenHeight * (0.3));
                        }

                        break;
                    default:
                        marginTop = screenHeight;
                        break;
                }

                Logger.debug("PermissionIntegrationActivity", "marginTop实际" + marginTop);
                // The guide is shown before the system request starts and is dismissed in
                // onActivityResult when code 100 returns.
                PermissionListDialog2.showPermissionList(PermissionIntegrationActivity.this, marginTop, list);

                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // From API 31, starting ACTION_REQUEST_ENABLE needs BLUETOOTH_CONNECT, so that
                // permission is checked first. Without it, the code toasts a failure and refreshes
                // instead of launching.
                if (Build.VERSION.SDK_INT >= 31) {
                    boolean permissionCompat = ContextCompat.checkSelfPermission(this, "android.permission.BLUETOOTH_CONNECT") == PackageManager.PERMISSION_GRANTED;
                    if (permissionCompat) {
                        startActivityForResult(enableBtIntent, 100);
                    } else {
                        showToastError("蓝牙打开失败");
                        refreshPermissionState();
                    }
                } else {
                    startActivityForResult(enableBtIntent, 100);
                }
            }
        } catch (Exception e) {
            refreshPermissionState();
            showToastError("蓝牙开启异常" + e.getMessage());
        }
    }

    /**
     * Second step of the location chain, run 1000 ms after foreground location succeeds. On API 29
     * (Q) and above it requests ACCESS_BACKGROUND_LOCATION. On success it refreshes and then
     * prompts for the location service if that is off; on denial it records false, toasts and
     * refreshes.
     */
    private void requestBackgroundLocation() {
        backgroundPermissions.clear();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            backgroundPermissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION);

            // oppo 先弹框说明APP获取的权限，再申请
            if (brand.contains("oppo")) {
                // This brand is matched with contains, so any manufacturer string holding it takes
                // this branch, and a confirm dialog appears before the system request. Declining
                // only hides the dialog and toasts; it neither refreshes nor writes a preference.
                BackgroundLocationPermissionDialogUtil.showBackgroundLocationISureQuitDialog(PermissionIntegrationActivity.this, "取消", "跳转开启", new BackgroundLocationPermissionDialogUtil.IBackgroundLocationSureQuitDialogClickListener() {
                    @Override
                    public void onQuit() {
                        BackgroundLocationPermissionDialogUtil.hideBackgroundLocationISureQuitDialog();
                        showToastError("您拒绝了\n<\"始终允许\"定位权限>\n");
                    }

                    @Override
                    public void onSure() {
                        BackgroundLocationPermissionDialogUtil.hideBackgroundLocationISureQuitDialog();
                        // The rationale text is built from the feature flags: one fragment is
                        // added when NO_FEELING_GPS is true and another when NO_FEELING_BLE is
                        // true. With both false, only the fixed opening and closing parts remain.
                        StringBuilder requestContent = new StringBuilder("为实现");
                        if(SpUtils.getBoolean("NO_FEELING_GPS")){
                            requestContent.append(" 无感考勤 ");
                        }
                        if(SpUtils.getBoolean("NO_FEELING_BLE")){
                            requestContent.append(" 楼层定位 ");
                        }
                        requestContent.append("请务必选择\"始终允许\"定位");
                        // The callbacks match the list-based branch below: success writes true,
                        // refreshes and then prompts for the location service; denial writes
                        // false, toasts and refreshes.
                        basePermissionModel.requestPermissions(false, PermissionIntegrationActivity.this, backgroundPermissions, "后台定位权限使用说明", requestContent.toString(), "由于您拒绝后台定位权限，导致软件无法正常使用，需要跳转到系统设置中开启,\"始终允许\"定位", new PermissionRequester.RequestCallback() {
                            @Override
                            public void onDenied(String permission) {
                                SpUtils.putBoolean("HAS_BACKGROUND_LOCATION_PERMISSION", false);
                                showToastError("您拒绝了\n<\"始终允许\"定位权限>\n");
                                refreshPermissionState();
                            }

                            @Override
                            public void onSuccess() {
                                SpUtils.putBoolean("HAS_BACKGROUND_LOCATION_PERMISSION", true);
                                Logger.info("PermissionIntegrationActivity", "后台位置权限获取成功");
                                refreshPermissionState();
                                promptLocationService();
                            }
                        });
                    }
                });

            } else {
                // Some cases leave the guide list empty. The list and offset are passed to
                // requestPermissionsWithList exactly as built.
                ArrayList<String> list = new ArrayList<>();

                int marginTop;
                Logger.debug("PermissionIntegrationActivity", "marginTop总屏幕brand:" + brand);
                Logger.debug("PermissionIntegrationActivity", "marginTop总屏幕" + screenHeight);;
                switch (brand) {
                    case "xiaomi":// 小米
                        list.add("选择#0");
                        list.add(" 始终允许#1");
                        marginTop = (int) (screenHeight * (0.45));
                        break;
                    case "vivo":// vivo
                        marginTop = screenHeight;
                        break;
                    case "meizu":// 魅族
                        marginTop = screenHeight;
                        break;
                    case "huawei":// 华为
                        // HormonyOSUtil.isHarmonyOS4() picks the guide here. True gives four
                        // entries at 0.55 of the height; false gives two entries at 0.5. At 2400
                        // px that is 1320 or 1200.
                        if (HormonyOSUtil.isHarmonyOS4()) {
                            Logger.debug("PermissionIntegrationActivity", "marginTop鸿蒙4.0");
                            list.add("选择#0");
                            list.add(" 权限管理，#1");
                            list.add(" 跳转后选择#0");
                            list.add(" 始终允许#1");
                            marginTop = (int) (screenHeight * (0.55));
                        } else {
                            Logger.debug("PermissionIntegrationActivity", "marginTop不是鸿蒙4.0");
                            list.add("选择#0");
                            list.add(" 始终允许#1");
                            marginTop = (int) (screenHeight * (0.5));
                        }
                        break;
                    case "oppo":// oppo
                        marginTop = 0;
                        break;
                    case "honor":// 荣耀
                        list.add("选择#0");
                        list.add(" 权限管理，#1");
                        list.add(" 跳转后选择#0");
                        list.add(" 始终允许#1");
                        marginTop = (int) (screenHeight * (0.63));
                        break;
                    default:
                        marginTop = screenHeight;
                        break;
                }

                Logger.debug("PermissionIntegrationActivity", "marginTop实际" + marginTop);
                // On success, the location-service prompt comes after the refresh. So a granted
                // permission with the location service still off leads to the settings dialog
                // rather than to completion.
                basePermissionModel.requestPermissionsWithList(false, PermissionIntegrationActivity.this, marginTop, backgroundPermissions, "后台定位权限使用说明", list, "由于您拒绝后台定位权限，导致软件无法正常使用，需要跳转到系统设置中开启,\"始终允许\"定位", new PermissionRequester.RequestCallback() {
                    @Override
                    public void onDenied(String permission) {
                        SpUtils.putBoolean("HAS_BACKGROUND_LOCATION_PERMISSION", false);
                        showToastError("您拒绝了\n<\"始终允许\"定位权限>\n");
                        refreshPermissionState();
                    }

                    @Override
                    public void onSuccess() {
                        SpUtils.putBoolean("HAS_BACKGROUND_LOCATION_PERMISSION", true);
                        Logger.info("PermissionIntegrationActivity", "后台位置权限获取成功");
                        refreshPermissionState();
                        promptLocationService();
                    }
                });
            }
        } else {
            // Below API 29 there is no separate background-location permission, so the flag is
            // recorded as true and the chain moves straight on without a request.
            SpUtils.putBoolean("HAS_BACKGROUND_LOCATION_PERMISSION", true);
            refreshPermissionState();
            promptLocationService();
        }
    }

    /**
     * Start of the location chain, reached from a row tap through retryLocationPermission. It
     * requests coarse and fine location together, with a brand-specific guide list and offset.
     * Denial writes false and refreshes; success writes true and continues with
     * requestBackgroundLocation after a delay.
     */
    private void requestLocationPermission() {
        locationPermissions.clear();
        locationPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        locationPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);

        ArrayList<String> list = new ArrayList<>();

        int marginTop;
        Logger.debug("PermissionIntegrationActivity", "marginTop总屏幕brand:" + brand);
        Logger.debug("PermissionIntegrationActivity", "marginTop总屏幕" + screenHeight);;
        // Each brand case adds two guide entries and picks a fraction of screenHeight; the default
        // adds none and uses the full height. Example: 2400 px with fraction 0.25 gives 600.
        switch (brand) {
            case "xiaomi":// 小米
                list.add("选择#0");
                list.add(" 仅在使用中允许#1");
                marginTop = (int) (screenHeight * (0.45));
                break;
            case "vivo":// vivo
                list.add("选择#0");
                list.add(" 始终允许#1");
                marginTop = (int) (screenHeight * (0.6));
                break;
            case "meizu":// 魅族
                list.add("选择#0");
                list.add(" 仅在使用时允许#1");
                marginTop = (int) (screenHeight * (0.3));
                break;
            case "honor":// 荣耀
                list.add("选择#0");
                list.add(" 仅使用期间允许#1");
                marginTop = (int) (screenHeight * (0.25));
                break;
            case "huawei":// 华为
                // 鸿蒙4.0需要单独处理
                if (HormonyOSUtil.isHarmonyOS4()) {
                    list.add("选择#0");
                    list.add(" 仅使用期间允许#1");
                    marginTop = (int) (screenHeight * (0.5));
                } else {
                    list.add("选择#0");
                    list.add(" 仅使用期间允许#1");
                    marginTop = (int) (screenHeight * (0.68));
                }
                break;
            case "oppo":// oppo
                // OppoUtil.isOppoNewVersion() selects both the guide text and the offset: 0.07
                // when true (168 at 2400 px), 0.2 otherwise (480).
                if (OppoUtil.isOppoNewVersion()) {
                    marginTop = (int) (screenHeight * (0.07));
                    list.add("选择#0");
                    list.add(" 使用时允许#1");
                } else {
                    list.add("选择#0");
                    list.add(" 始终允许#1");
                    marginTop = (int) (screenHeight * (0.2));
                }
                break;
            default:
                marginTop = screenHeight;
                break;
        }

        Logger.debug("PermissionIntegrationActivity", "marginTop实际" + marginTop);
        basePermissionModel.requestPermissionsWithList(false, PermissionIntegrationActivity.this, marginTop, locationPermissions, "定位权限使用说明", list, "由于您拒绝\"精确位置\"权限，导致软件无法正常使用，需要跳转到系统设置中开启", new PermissionRequester.RequestCallback() {
            @Override
            public void onDenied(String permission) {
                SpUtils.putBoolean("HAS_FRONT_LOCATION_PERMISSION", false);
                showToastError("您拒绝了\n<获取\"精确位置\"权限>\n");
                refreshPermissionState();
            }

            @Override
            public void onSuccess() {
                Logger.info("PermissionIntegrationActivity", "位置权限获取成功");
                SpUtils.putBoolean("HAS_FRONT_LOCATION_PERMISSION", true);
                // The background request waits 1000 ms instead of starting inside this callback,
                // and the runnable moves to the UI thread before calling
                // requestBackgroundLocation.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        //在主线程执行
                        runOnUiThread(new Runnable() {
                            public void run() {
                                requestBackgroundLocation();
                            }
                        });
                    }
                }, 1000);
            }
        });
    }

    /**
     * From API 31 (S) it requests BLUETOOTH_SCAN, BLUETOOTH_CONNECT and BLUETOOTH_ADVERTISE
     * together. Three brands matched with contains get a guide list at a fixed fraction of the
     * height, and any other brand gets a plain rationale request. Every branch goes on to
     * requestBluetoothEnable on success and refreshes then toasts on denial.
     */
    private void requestBluetoothPermission() {
        // available from android12
        bluetoothPermissions.clear();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            bluetoothPermissions.add(Manifest.permission.BLUETOOTH_SCAN);
            bluetoothPermissions.add(Manifest.permission.BLUETOOTH_CONNECT);
            bluetoothPermissions.add(Manifest.permission.BLUETOOTH_ADVERTISE);
            // The first matching contains check wins, which only matters if a manufacturer string
            // holds more than one of the checked substrings. Offsets at 2400 px: 0.6 gives 1440,
            // and 0.2 gives 480.
            if (brand.contains("honor")) {
                // 荣耀版本单独处理
                ArrayList<String> list = new ArrayList<>();
                list.add("选择#0");
                list.add(" 始终允许#1");

                int marginTop = (int) (screenHeight * (0.6));
                basePermissionModel.requestPermissionsWithList(false, PermissionIntegrationActivity.this, marginTop, bluetoothPermissions, "蓝牙权限使用说明", list, "您需要跳转到系统设置页获取\"发现并连接到附近设备\"权限", new PermissionRequester.RequestCallback() {
                    @Override
                    public void onDenied(String permission) {
                        refreshPermissionState();
                        showToastError("您拒绝了\"发现并连接到附近设备\"权限>\n");
                    }

                    @Override
                    public void onSuccess() {
                        requestBluetoothEnable();
                    }
                });
            } else if (brand.contains("oppo")) {
                // oppo版本单独处理
                ArrayList<String> list = new ArrayList<>();
                list.add("选择#0");
                list.add(" 允许#1");

                int marginTop = (int) (screenHeight * (0.2));
                basePermissionModel.requestPermissionsWithList(false, PermissionIntegrationActivity.this, marginTop, bluetoothPermissions, "蓝牙权限使用说明", list, "您需要跳转到系统设置页获取\"发现并连接到附近设备\"权限", new PermissionRequester.RequestCallback() {
                    @Override
                    public void onDenied(String permission) {
                        refreshPermissionState();
                        showToastError("您拒绝了\"发现并连接到附近设备\"权限>\n");
                    }

                    @Override
                    public void onSuccess() {
                        requestBluetoothEnable();
                    }
                });
            } else if (brand.contains("meizu")) {
                // 魅族单独处理
                ArrayList<String> list = new ArrayList<>();
                list.add("选择#0");
                list.add(" 允许#1");

                int marginTop = (int) (screenHeight * (0.6));
                basePermissionModel.requestPermissionsWithList(false, PermissionIntegrationActivity.this, marginTop, bluetoothPermissions, "蓝牙权限使用说明", list, "您需要跳转到系统设置页获取\"发现并连接到附近设备\"权限", new PermissionRequester.RequestCallback() {
                    @Override
                    public void onDenied(String permission) {
                        refreshPermissionState();
                        showToastError("您拒绝了\"发现并连接到附近设备\"权限>\n");
                    }

                    @Override
                    public void onSuccess() {
                        requestBluetoothEnable();
                    }
                });
            } else {
                basePermissionModel.requestPermissions(false, PermissionIntegrationActivity.this, bluetoothPermissions, "蓝牙权限使用说明", "请务必开启\"发现并连接到附近设备\"权限，实现楼层定位", "您需要跳转到系统设置页获取\"发现并连接到附近设备\"权限", new PermissionRequester.RequestCallback() {
                    @Override
                    public void onDenied(String permission) {
                        refreshPermissionState();
                        showToastError("您拒绝了\"发现并连接到附近设备\"权限>\n");
                    }

                    @Override
                    public void onSuccess() {
                        requestBluetoothEnable();
                    }
                });
            }
        } else {
            // Below API 31 there are no runtime Bluetooth permissions to request, so the flow goes
            // straight to enabling the adapter.
            requestBluetoothEnable();
        }
    }

    /**
     * Asks for exemption from battery optimization through
     * ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS for this package, using request code 101 so
     * onActivityResult dismisses the guide and refreshes. The first case shows a confirm dialog
     * and launches only on confirm. Every other case, including the default, shows a two-entry
     * guide at a brand-based offset and launches immediately.
     */
    private void requestBatteryOptimization() {
        switch (brand) {
            case "xiaomi":// 小米
                BatteryPermissionDialogUtil.showBatteryISureQuitDialog(PermissionIntegrationActivity.this, "取消", "跳转开启", new BatteryPermissionDialogUtil.IBatterySureQuitDialogClickListener() {
                    @Override
                    public void onQuit() {
                        // Declining leaves the row as it was; no refresh or preference write
                        // follows.
                        BatteryPermissionDialogUtil.hideBatteryISureQuitDialog();
                        showToastError("无限制电池使用权限，获取失败");
                    }

                    @Override
                    public void onSure() {
                        BatteryPermissionDialogUtil.hideBatteryISureQuitDialog();
                        Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent, 101);
                    }
                });
                break;
            case "vivo":// vivo
                // list, marginTop and intent are declared in this case and reused by every later
                // case, because all cases of a switch share one scope; each later case assigns
                // them afresh. Moving or deleting this case would leave those later assignments
                // without declarations.
                ArrayList<String> list = new ArrayList<>();
                list.add("选择#0");
                list.add(" 允许#1");

                // 0.27 of a 2400 px height gives 648.
                int marginTop = (int) (screenHeight * (0.27));
                Logger.debug("PermissionIntegrationActivity", "marginTop总屏幕brand:" + brand);
                Logger.debug("PermissionIntegrationActivity", "marginTop总屏幕" + screenHeight);;
                Logger.debug("PermissionIntegrationActivity", "marginTop实际" + marginTop);
                // The guide is shown first and the system screen starts right after; code 101 in
                // onActivityResult dismisses the guide.
                PermissionListDialog2.showPermissionList(PermissionIntegrationActivity.this, marginTop, list);

                Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 101);
                break;
            case "meizu":// 魅族
                list = new ArrayList<>();
                list.add("选择#0");
                list.add(" 允许#1");

                marginTop = (int) (screenHeight * (0.6));
                Logger.debug("PermissionIntegrationActivity", "marginTop总屏幕brand:" + brand);
                Logger.debug("PermissionIntegrationActivity", "marginTop总屏幕" + screenHeight);;
                Logger.debug("PermissionIntegrationActivity", "marginTop实际" + marginTop);
                PermissionListDialog2.showPermissionList(PermissionIntegrationActivity.this, marginTop, list);

                intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 101);
                break;
            case "honor":// 荣耀
                list = new ArrayList<>();
                list.add("选择#0");
                list.add(" 忽略#1");

                marginTop = (int) (screenHeight * (0.6));
                Logger.debug("PermissionIntegrationActivity", "marginTop总屏幕brand:" + brand);
                Logger.debug("PermissionIntegrationActivity", "marginTop总屏幕" + screenHeight);;
                Logger.debug("PermissionIntegrationActivity", "marginTop实际" + marginTop);
                PermissionListDialog2.showPermissionList(PermissionIntegrationActivity.this, marginTop, list);

                intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 101);
                break;
            case "huawei":// 华为
                list = new ArrayList<>();
                list.add("选择#0");
                list.add(" 允许#1");

                marginTop = (int) (screenHeight * (0.3));
                Logger.debug("PermissionIntegrationActivity", "marginTop总屏幕brand:" + brand);
                Logger.debug("PermissionIntegrationActivity", "marginTop总屏幕" + screenHeight);;
                Logger.debug("PermissionIntegrationActivity", "marginTop实际" + marginTop);
                PermissionListDialog2.showPermissionList(PermissionIntegrationActivity.this, marginTop, list);

                intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 101);
                break;
            case "oppo":// oppo
                list = new ArrayList<>();
                list.add("选择#0");
                list.add(" 允许#1");

                marginTop = (int) (screenHeight * (0.27));
                Logger.debug("PermissionIntegrationActivity", "marginTop总屏幕brand:" + brand);
                Logger.debug("PermissionIntegrationActivity", "marginTop总屏幕" + screenHeight);;
                Logger.debug("PermissionIntegrationActivity", "marginTop实际" + marginTop);
                PermissionListDialog2.showPermissionList(PermissionIntegrationActivity.this, marginTop, list);

                intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 101);
                break;
            default:
                list = new ArrayList<>();
                list.add("选择#0");
                list.add(" 允许#1");

                marginTop = screenHeight;
                Logger.debug("PermissionIntegrationActivity", "marginTop总屏幕brand:" + brand);
                Logger.debug("PermissionIntegrationActivity", "marginTop总屏幕" + screenHeight);;
                Logger.debug("PermissionIntegrationActivity", "marginTop实际" + marginTop);
                PermissionListDialog2.showPermissionList(PermissionIntegrationActivity.this, marginTop, list);

                intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 101);
                break;
        }
    }

    /**
     * Entry point for the location row tap. It restarts the whole chain from the foreground
     * request, even when only the location service is off, and that chain ends by prompting for
     * the service.
     */
    private void retryLocationPermission() {
        requestLocationPermission();
    }
}
