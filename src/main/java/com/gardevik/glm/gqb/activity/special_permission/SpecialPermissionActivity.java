/*
 * Runs a diagnostics screen where each button triggers one check or action and the results appear
 * as lines in a scrolling message list. Button clicks go through onClick. Most of them call
 * AttendancePresenter or UICoreServicePresenter, read stored values through SpUtils and
 * AttendanceRecordStore, or open another screen. The presenter view callbacks and the network
 * callback all feed text into addMessage, which moves the append onto the UI thread. onCreate sets
 * up the list, a background HandlerThread, the network listener and both presenters, and onDestroy
 * undoes each of these in turn.
 */
package com.gardevik.glm.gqb.activity.special_permission;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jpush.android.api.JPushInterface;

import com.gardevik.glm.gqb.MyApplication;
import com.gardevik.glm.gqb.activity.permission_activity.notify_permission.NotifyPermissionActivityTest;
import com.gardevik.glm.mobile.app_part.R;
import com.gardevik.glm.mobile.app_part.activity.log_activity.BeatHeartActivity;
import com.gardevik.glm.mobile.app_part.activity.log_activity.ExceptionActivity;
import com.gardevik.glm.mobile.app_part.activity.log_activity.PeriodicWorkActivity;
import com.gardevik.glm.mobile.app_part.activity.log_activity.UploadBLEStateActivity;
import com.gardevik.glm.mobile.app_part.activity.log_activity.UploadDoubleStateActivity;
import com.gardevik.glm.mobile.app_part.activity.log_activity.UploadGPSStateActivity;
import com.gardevik.glm.mobile.app_part.activity.special_setting.SpecialSettingActivity;
import com.gardevik.glm.mobile.app_part.activity.special_setting.SpecialSettingView;
import com.gardevik.glm.mobile.app_part.activity.special_setting.UICoreServicePresenter;
import com.gardevik.glm.mobile.app_part.activity.update_app.UpdateAppBaseActivity;
import com.gardevik.glm.mobile.app_part.adapter.MessageAdapter;
import com.gardevik.glm.mobile.app_part.utils.DialogUtil;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.AccessServiceResponse;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.AttendanceStateTipRequestModel;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.AttendanceStateTipResponse;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.LocationCheatingRequestModel;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.UploadInfoModel;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.WorkConfigRequestModel;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.WorkSettingRequestModel;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.WorkSettingResponse;
import com.gardevik.glm.mobile.mobile_http_api.utils.SpUtils;
import com.gardevik.glm.mobile.no_feeling_attendance.service.GlmCoreService;
import com.gardevik.glm.mobile.no_feeling_attendance.service.mqttmodel.MQTTHttpConfigRequestModel;
import com.gardevik.unifyface.mysql.sqlmodel.BluetoothScanRecord;
import com.gardevik.unifyface.mysql.sqlmodel.DoubleRecord;
import com.gardevik.unifyface.mysql.sqlmodel.GPSRecord;
import com.umeng.commonsdk.UMConfigure;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import activitystack.ActivityStack;
import attendance.AttendancePresenter;
import attendance.AttendanceView;
import attendance.CoreServiceStarter;
import ble.BleDevice;
import cloudaccess.AccessServiceSaver;
import cloudaccess.AutoStartPrompter;
import cloudaccess.GrayAuthHelper;
import config.AppConfig;
import logging.Logger;
import network.NetworkCallback;
import network.NetworkInfo;
import app.attendance.AttendanceRecordStore;
import activitystack.TimeFormatter;

/**
 * Acts as the view for both presenters and as the single click listener for every button on the
 * screen. Many of the view callbacks have empty bodies, so those events produce no output here.
 */
public class SpecialPermissionActivity extends UpdateAppBaseActivity implements AttendanceView, SpecialSettingView, View.OnClickListener {
    private LinearLayout backLayout;
    private TextView titleView;
    private Button deviceInfoButton,grayNoFeelButton,grayBleButton;
    private Button initButton,tokenButton,upgradeButton,uploadInfoButton;
    private Button gpsButton,bleButton, doubleButton,clearUploadTotalButton;
    private Button exceptionLogButton,beatHeartButton,mqttStateButton;
    private Button gpsUploadLogButton,bleUploadLogButton, doubleUploadLogButton ,periodicWorkLogButton;
    private Button allowDebugButton, quitButton,configButton,autoStartButton,attendanceStateTipButton,workSettingButton,simulatorNotifyButton;
    private Button clientIdButton,startServiceButton,testServiceButton,uploadCheatingButton,serviceNetStateButton,jiguangButton,qrScanButton;

    /**
     * Starts this screen with the boolean stored under "ISTEST". onCreate reads that flag back to
     * pick which of two title strings to show.
     */
    public static void actionActivity(Activity activity,boolean isTest){
        Intent intent = new Intent(activity, SpecialPermissionActivity.class);
        intent.putExtra("ISTEST",isTest);
        activity.startActivity(intent);
    }

    /**
     * messageList is the backing list handed to MessageAdapter. Appending to it and then notifying
     * the adapter is how every line of output reaches the screen.
     */
    private RecyclerView messageRecyclerView;
    private MessageAdapter messageAdapter;
    private List<String> messageList;

    /**
     * Posts the append through runOnUiThread, so callers on the handler thread or inside network
     * callbacks can use it. The order matters: the string is added first, then the adapter is told
     * the data changed, then the view scrolls to index size-1. For example, a third message is
     * added at index 2, and the view scrolls to 2 so the newest line is visible.
     */
    private void addMessage(final String str){
        runOnUiThread(() -> {
            messageList.add(str);
            messageAdapter.notifyDataSetChanged();
            messageRecyclerView.scrollToPosition(messageList.size()-1);
        });
    }

    /**
     * Must run after messageRecyclerView has been looked up and before the first addMessage,
     * because addMessage uses messageList and messageAdapter. The list is created only when it is
     * still null, so an existing list is reused.
     */
    private void initRecyclerView(){
        if (messageList == null)
            messageList = new ArrayList<>();

        // The adapter receives the same list object that addMessage appends to, which is why
        // appends are seen after notifyDataSetChanged.
        messageAdapter = new MessageAdapter(this,messageList);
        messageRecyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayout.VERTICAL,false));
        // Sets the default item animator's add and remove durations to 300 milliseconds. This
        // assumes the RecyclerView still has its default animator, since getItemAnimator is
        // dereferenced without a check.
        messageRecyclerView.getItemAnimator().setAddDuration(300);
        messageRecyclerView.getItemAnimator().setRemoveDuration(300);
        messageRecyclerView.setAdapter(messageAdapter);
    }

    /**
     * Created at the end of onCreate. The simulateNotify and testService buttons call it, and
     * onDestroy releases it.
     */
    private UICoreServicePresenter coreServicePresenter;
    private RelativeLayout testLayout;
    /**
     * Processes messages on the HandlerThread started in onCreate. onDestroy clears its queue,
     * quits its looper and sets it to null.
     */
    private ActivityHandler activityHandler;
    /**
     * Serves most of the buttons. It receives this activity as its view, so its results come back
     * through the show... callbacks below.
     */
    private AttendancePresenter attendancePresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the layout through the no-argument override further down. Every findViewById
        // call below depends on this having run first.
        setContentView();

        // Defaults to false when the extra is missing, which gives the plain title.
        boolean isTest = getIntent().getBooleanExtra("ISTEST",false);

        titleView = findViewById(R.id.title_text);
        if (isTest){
            titleView.setText("广勤宝调式未获取工人ID");
        } else {
            titleView.setText("广勤宝调式");
        }

        messageRecyclerView = findViewById(R.id.message_recyclerView);

        backLayout = (LinearLayout)findViewById(R.id.lin_title_back);
        backLayout.setOnClickListener(this);

        // Starts a named background thread whose looper backs ActivityHandler. The thread keeps
        // running until onDestroy quits that looper.
        HandlerThread handlerThread = new HandlerThread("SpecialPermissionActivityHandler");
        handlerThread.start();
        activityHandler = new ActivityHandler(handlerThread.getLooper(),this);
        // Builds the presenter with one new instance of each helper and request model it uses, and
        // passes this activity as its view.
        attendancePresenter = new AttendancePresenter(this,new AutoStartPrompter(),new MQTTHttpConfigRequestModel(),new GrayAuthHelper(),
                new UploadInfoModel(),new AccessServiceSaver(),new AttendanceStateTipRequestModel(),new WorkSettingRequestModel(),
                new WorkConfigRequestModel(),new LocationCheatingRequestModel());

        // Each button is wired to this activity as its listener. onClick then tells them apart by
        // view id, so a button whose id has no case in the switch does nothing when tapped.
        deviceInfoButton = (Button)findViewById(R.id.button_device_info);
        deviceInfoButton.setOnClickListener(this);
        grayNoFeelButton = (Button)findViewById(R.id.button_gray_nofeel);
        grayNoFeelButton.setOnClickListener(this);
        grayBleButton = (Button)findViewById(R.id.button_gray_ble);
        grayBleButton.setOnClickListener(this);
        initButton = (Button) findViewById(R.id.button_init);
        initButton.setOnClickListener(this);
        tokenButton = (Button) findViewById(R.id.button_token);
        tokenButton.setOnClickListener(this);
        upgradeButton = (Button) findViewById(R.id.button_upgrade);
        upgradeButton.setOnClickListener(this);
        uploadInfoButton = (Button) findViewById(R.id.button_upload_info);
        uploadInfoButton.setOnClickListener(this);
        gpsButton = (Button) findViewById(R.id.button_gps);
        gpsButton.setOnClickListener(this);
        bleButton = (Button) findViewById(R.id.button_ble);
        bleButton.setOnClickListener(this);
        doubleButton = (Button) findViewById(R.id.button_double);
        doubleButton.setOnClickListener(this);
        clearUploadTotalButton = (Button) findViewById(R.id.button_clear_upload_total);
        clearUploadTotalButton.setOnClickListener(this);
        exceptionLogButton = (Button) findViewById(R.id.button_exception_log);
        exceptionLogButton.setOnClickListener(this);
        beatHeartButton = (Button) findViewById(R.id.button_beat_heart);
        beatHeartButton.setOnClickListener(this);
        mqttStateButton = (Button) findViewById(R.id.button_mqtt_state);
        mqttStateButton.setOnClickListener(this);
        gpsUploadLogButton = (Button) findViewById(R.id.button_gps_upload_log);
        gpsUploadLogButton.setOnClickListener(this);
        bleUploadLogButton = (Button) findViewById(R.id.button_ble_upload_log);
        bleUploadLogButton.setOnClickListener(this);
        doubleUploadLogButton = (Button) findViewById(R.id.button_double_upload_log);
        doubleUploadLogButton.setOnClickListener(this);
        periodicWorkLogButton = (Button) findViewById(R.id.button_PeriodicWork_log);
        periodicWorkLogButton.setOnClickListener(this);
        quitButton = (Button) findViewById(R.id.button_quit);
        quitButton.setOnClickListener(this);
        allowDebugButton = (Button) findViewById(R.id.button_allow_debug);
        allowDebugButton.setOnClickListener(this);
        configButton = (Button) findViewById(R.id.button_config);
        configButton.setOnClickListener(this);
        autoStartButton = (Button) findViewById(R.id.button_autoStart);
        autoStartButton.setOnClickListener(this);
        attendanceStateTipButton = (Button) findViewById(R.id.button_getAttendanceStateTip);
        attendanceStateTipButton.setOnClickListener(this);
        workSettingButton = (Button) findViewById(R.id.button_workSetting);
        workSettingButton.setOnClickListener(this);
        simulatorNotifyButton = (Button) findViewById(R.id.button_simulatorNotify);
        simulatorNotifyButton.setOnClickListener(this);
        clientIdButton = (Button) findViewById(R.id.button_clientId);
        clientIdButton.setOnClickListener(this);
        startServiceButton = (Button) findViewById(R.id.button_startService);
        startServiceButton.setOnClickListener(this);
        testServiceButton = (Button) findViewById(R.id.button_testService);
        testServiceButton.setOnClickListener(this);
        uploadCheatingButton = (Button) findViewById(R.id.button_upload_cheating);
        uploadCheatingButton.setOnClickListener(this);
        serviceNetStateButton = (Button) findViewById(R.id.button_serviceNetState);
        serviceNetStateButton.setOnClickListener(this);
        jiguangButton = (Button) findViewById(R.id.button_jiguang);
        jiguangButton.setOnClickListener(this);
        qrScanButton = (Button) findViewById(R.id.button_qrscan);
        qrScanButton.setOnClickListener(this);
        testLayout = (RelativeLayout) findViewById(R.id.test_relativeLayout);

        // Runs after messageRecyclerView has been found and before the addMessage calls just
        // below, which would otherwise touch a null list and adapter.
        initRecyclerView();

        // The first three lines show a startup notice, the device manufacturer and the device
        // model, taken from android.os.Build.
        addMessage("广勤宝引擎初始化中");
        addMessage(Build.MANUFACTURER);
        addMessage(Build.MODEL);
        // networkCallback is a field initializer, so it is already non-null here. It is
        // unregistered in onDestroy through unRegisterNetWorkListener.
        registerNetWorkBroadCast(networkCallback);

        // Gets both this activity as a context and this activity as its view.
        coreServicePresenter = new UICoreServicePresenter( SpecialPermissionActivity.this,this);

    }



    /**
     * Disconnects are reported twice, as an error toast and as a list line, while connects are
     * reported only as a list line. Both paths go through addMessage, so they work from any
     * thread.
     */
    private NetworkCallback networkCallback = new NetworkCallback(){
        @Override
        public void onDisconnected() {
            Logger.debug("SpecialPermissionActivi","网络断开");
            showToastError("网络连接失败\n请检查您的网路设置");
            addMessage("网络连接失败，请检查您的网路设置");
        }

        @Override
        public void onConnected(NetworkInfo state) {
            Logger.info("SpecialPermissionActivi","网络连接");
            addMessage("网络连接");
        }
    };


    /**
     * Teardown order: stop network callbacks first, then the background handler, then the two
     * presenters. Each field is set to null after release, so the null checks skip any part that
     * was never created or was already released.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        unRegisterNetWorkListener();

        if (activityHandler != null){
            // Passing null removes every pending callback and message. This happens before the
            // looper is quit, so nothing queued runs against a screen that is going away.
            activityHandler.removeCallbacksAndMessages(null);
            // Quitting the looper ends the HandlerThread started in onCreate. Without this, the
            // thread would outlive the activity.
            activityHandler.getLooper().quit();
            activityHandler = null;
        }

        if (attendancePresenter != null){
            // The presenter is detached before the field is cleared, so it is no longer tied to
            // this destroyed activity.
            attendancePresenter.detachView();
            attendancePresenter = null;
        }

        if (coreServicePresenter != null){
            // destroy is called before detachView. The field is then set to null so a second
            // teardown is skipped.
            coreServicePresenter.destroy();
            coreServicePresenter.detachView();
            coreServicePresenter = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The four BLE scan callbacks have empty bodies, so scan events produce no output on this
     * screen.
     */
    @Override
    public void beginBleScan() {
    }

    @Override
    public void endBleScan() {
    }

    @Override
    public void onGetBle(BleDevice bleDevice) {
    }

    @Override
    public void onScanError() {
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void showPermissionError(String message) {

    }

    @Override
    public void showPermissionGranted() {

    }

    /**
     * Update messages from the base update flow are shown as-is in the list.
     */
    @Override
    public void onUpdateAppFinish(String msg) {
        addMessage(msg);
    }

    @Override
    public void showUploadError(String message) {
        addMessage(message);
    }

    @Override
    public void showUploadSuccess() {
        addMessage("数据与云端同步成功");
    }

    /**
     * Maps the flag to one of two fixed lines for the GPS-based feature, either on or off.
     */
    @Override
    public void showGpsGrayAuth(boolean isOpen) {
        if (isOpen){
            addMessage("无感考勤功能开启");
        } else {
            addMessage("无感考勤功能关闭");
        }
    }

    /**
     * Same pattern as showGpsGrayAuth, but for the BLE-based feature.
     */
    @Override
    public void showBleGrayAuth(boolean isOpen) {
        if (isOpen){
            addMessage("楼层定位功能开启");
        } else {
            addMessage("楼层定位功能关闭");
        }
    }

    /**
     * The error text is appended after a fixed prefix, so an empty errorMsg still produces a line.
     */
    @Override
    public void showGpsGrayError(String errorMsg) {
        addMessage("无感考勤状态获取失败：" + errorMsg);
    }

    @Override
    public void showBleGrayError(String errorMsg) {
        addMessage("楼层定位状态获取失败：" + errorMsg);
    }

    /**
     * Only the size of the list is shown, in a success toast, so the list must be non-null.
     */
    @Override
    public void showAttendanceTips(List<AttendanceStateTipResponse> list) {
        showToastSuccess("打卡提醒请求成功：" +  list.size());
    }

    /**
     * Builds one multi-line message in which each setting is a "label：value" pair followed by a
     * newline. That means the text ends with a trailing newline. The GPS interval, BLE interval
     * and BLE duration are null-checked and print the placeholder "空" when null. The other object
     * values are concatenated directly, so a null would print as "null". After the text is added,
     * the core service is force-started.
     */
    @Override
    public void showWorkSetting(WorkSettingResponse response) {
        StringBuilder sb = new StringBuilder();

        if (response.getGpsReportInterval() != null){
            sb.append("定位间隔：" + response.getGpsReportInterval());
            sb.append("\n");
        } else {
            sb.append("定位间隔：" + "空");
            sb.append("\n");
        }

        // Same null handling as the GPS interval above. For example, a BLE interval of 30 prints
        // the label followed by 30, while a null prints "空".
        if (response.getBleReportInterval() != null){
            sb.append("扫描间隔：" + response.getBleReportInterval());
            sb.append("\n");
        } else {
            sb.append("扫描间隔：" + "空");
            sb.append("\n");
        }

        sb.append("定位超时时间：" + response.getNoFeelingLocationTimeout());
        sb.append("\n");
        sb.append("定位期望精度：" + response.getNoFeelingLocationExpectMaxAccuracy());
        sb.append("\n");
        if (response.getBleDurationTime() != null){
            sb.append("扫描持续时间：" + response.getBleDurationTime());
            sb.append("\n");
        } else {
            sb.append("扫描持续时间：" + "空");
            sb.append("\n");
        }
        sb.append("工作开始时间：" + response.getWorkHourStart());
        sb.append("\n");
        sb.append("工作结束时间：" + response.getWorkHourEnd());
        sb.append("\n");
        sb.append("非工作时间保活：" + response.isNonWorkHourKeepAlive());
        sb.append("\n");
        // The two availability flags are shown as 开 or 关 rather than true or false, unlike the
        // other boolean lines, which print true or false directly.
        if (response.isNoFeelingGpsAvailable()){
            sb.append("无感考勤：开");
            sb.append("\n");
        } else {
            sb.append("无感考勤：关");
            sb.append("\n");
        }

        if (response.isNoFeelingBleAvailable()){
            sb.append("楼层定位：开");
            sb.append("\n");
        } else {
            sb.append("楼层定位：关");
            sb.append("\n");
        }

        // TextUtils.isEmpty treats both null and "" as empty, so either case prints the "空"
        // placeholder.
        if (!TextUtils.isEmpty(response.getGeoLocationClients())){
            sb.append("手动打卡sdk：" + response.getGeoLocationClients());
            sb.append("\n");
        } else {
            sb.append("手动打卡sdk：" + "空");
            sb.append("\n");
        }

        sb.append("手动打卡原生定位超时时间：" + response.getInitiativeOriginalConfigTimeOut());
        sb.append("\n");
        sb.append("手动打卡高德定位gpsFirst：" + response.isInitiativeAmapConfigGPSFirst());
        sb.append("\n");
        sb.append("上报混合定位日志：" + response.isMixLocationLogEnabled());
        sb.append("\n");
        sb.append("检测虚拟定位：" + response.isIllegalAppCheckEnabled());
        sb.append("\n");
        sb.append("无感考勤高德辅助：" + response.isAssistLocationEnabled());
        sb.append("\n");

        // The assist interval and its gpsFirst flag are added only when assist location is
        // enabled. When it is disabled, the line above shows false and these two lines are
        // omitted.
        if (response.isAssistLocationEnabled()){
            sb.append("无感考勤高德辅助间隔：" + response.getAssistLocationReportInterval());
            sb.append("\n");
            sb.append("无感考勤高德gpsFirst：" + response.isAssistLocationGPSFirst());
            sb.append("\n");
        }

        sb.append("活体动作级别：" + response.getLivenessCheckLevel());
        sb.append("\n");

        addMessage(sb.toString());

        // This uses the fully qualified app.service.CoreServiceStarter with a forced start and a
        // tag. That is a different class from the imported attendance.CoreServiceStarter used by
        // the startService button.
        app.service.CoreServiceStarter.startCoreServiceForced(SpecialPermissionActivity.this,"SpecialPermissionActivi");
    }

    @Override
    public void showWorkSettingError(String message) {
        showToastError("云端参数配置获取失败：" + message);
    }

    /**
     * Adds two lines: a short success notice, then the same notice with the response's toString
     * appended.
     */
    @Override
    public void showAccessService(AccessServiceResponse response) {
        addMessage("接入服务请求成功");
        addMessage("接入服务请求成功" + response.toString());
    }

    /**
     * The raw message goes to the list unprefixed, while the toast adds a prefix.
     */
    @Override
    public void showAccessServiceError(String message) {
        addMessage(message);
        showToastError("接入服务请求异常：" + message);
    }

    @Override
    public void showAttendanceError(String message) {
        showToastError("打卡提醒请求异常：" + message);
    }

    @Override
    public void bindCoreServiceError(String message) {
        addMessage("绑定核心服务失败:" + message);
    }

    @Override
    public void bindCoreServiceSuccess() {
        addMessage("绑定核心服务成功");
    }

    @Override
    public void stopBleScanError(String message) {

    }

    @Override
    public void stopBleScanSuccess() {

    }

    @Override
    public void startBleScanError(String message) {

    }

    @Override
    public void startBleScanSuccess() {

    }

    /**
     * The work-config and interval-setting callbacks below all have empty bodies, so their results
     * are not shown on this screen.
     */
    @Override
    public void syncWorkConfigError(String message) {

    }

    @Override
    public void syncWorkConfigSuccess() {

    }

    @Override
    public void setWorkDurationTimeSuccess() {

    }

    @Override
    public void setWorkDurationTimeError(String message) {

    }

    @Override
    public void setGPSIntervalTimeSuccess() {

    }

    @Override
    public void setGPSIntervalTimeError(String message) {

    }

    @Override
    public void setBLEIntervalTimeSuccess() {

    }

    @Override
    public void setBLEIntervalTimeError(String message) {

    }

    @Override
    public void setBLEDurationTimeSuccess() {

    }

    @Override
    public void setBLEDurationTimeError(String message) {

    }

    @Override
    public void setDoubleIntervalTimeSuccess() {

    }

    @Override
    public void setDoubleIntervalTimeError(String message) {

    }

    /**
     * onCreate calls this before any view lookup. It binds activity_special_permission, and the
     * ids used in onCreate and onClick come from that layout.
     */
    @Override
    public void setContentView() {
        setContentView(R.layout.activity_special_permission);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Each case either calls a presenter, prints stored
        // values through addMessage, or opens another screen. Ids with no case fall through to
        // default and do nothing.
        switch (v.getId()){
            case R.id.lin_title_back:
                finish();
                break;

            // The response or error is expected through the presenter's view callbacks rather than
            // a return value.
            case R.id.button_init:
                Logger.info("SpecialPermissionActivi","接入服务");
                attendancePresenter.requestAccessService();
                break;

            case R.id.button_token:
                Logger.info("SpecialPermissionActivi","获取token");
                attendancePresenter.refreshToken();
                break;

            // Opens the device info screen through its static starter, the same pattern this class
            // uses in actionActivity.
            case R.id.button_device_info:
                DeviceInfoActivity.actionActivity(SpecialPermissionActivity.this);
                break;

            case R.id.button_gray_nofeel:
                Logger.info("SpecialPermissionActivi","灰度无感考勤");
                attendancePresenter.checkGpsGrayAuth();
                break;

            case R.id.button_gray_ble:
                Logger.info("SpecialPermissionActivi","灰度楼层定位");
                attendancePresenter.checkBleGrayAuth();
                break;

            case R.id.button_upload_info:
                Logger.info("SpecialPermissionActivi","埋点");
                attendancePresenter.uploadDeviceInfo(SpecialPermissionActivity.this);
                break;

            case R.id.button_upgrade:
                Logger.info("SpecialPermissionActivi","灰度升级");
                // Starts the upgrade check in the base class for the app name configured in
                // AppConfig.upgradeAppName.
                doGrayUpgrade(AppConfig.upgradeAppName);
                break;

            // Reads the local GPS record count first. When the count is 0, it prints the stored
            // upload total, the last upload success time and the count. Otherwise it adds the
            // newest record's time, longitude and latitude. If lastGpsRecord returns null despite
            // a count above 0, nothing is printed. For example, with a count of 5 and a last
            // record present, one line with all six fields is added.
            case R.id.button_gps:
                Logger.info("SpecialPermissionActivi","定位统计");
                // The count determines which branch runs. The cumulative total and the success
                // time come from SpUtils instead, so they survive even after the local records are
                // gone.
                int gpsCount = AttendanceRecordStore.countGpsRecords();
                if (gpsCount == 0){
                    addMessage("累计上传:" + SpUtils.getLong("TOTAL_UPLOAD_GPS_COUNT")
                            + " 最近上传成功时间:" + TimeFormatter.format(SpUtils.getLong("UPLOAD_GPS_SUCCESS_TIME"))
                            + " 本地剩余GPS总数:" + gpsCount);
                } else {
                    GPSRecord gpsRecord = AttendanceRecordStore.lastGpsRecord();
                    if (gpsRecord != null)
                        addMessage("累计上传:" + SpUtils.getLong("TOTAL_UPLOAD_GPS_COUNT")
                            + " 最近上传成功时间:" + TimeFormatter.format(SpUtils.getLong("UPLOAD_GPS_SUCCESS_TIME"))
                            + " 本地剩余GPS总数:" + gpsCount
                            + " 最近记录时间:" + TimeFormatter.format(gpsRecord.getTime())
                            + " 经度：" + gpsRecord.getLongitude()
                            + " 纬度：" + gpsRecord.getLatitude());
                }
                break;

            // Same two-branch pattern as the GPS case. Its fuller line adds the newest scan's
            // serial, distance in metres and power.
            case R.id.button_ble:
                Logger.info("SpecialPermissionActivi","标签扫描统计");
                int bleCount = AttendanceRecordStore.countBluetoothRecords();
                if (bleCount == 0){
                    addMessage("累计上传:" + SpUtils.getLong("TOTAL_UPLOAD_BLE_COUNT")
                            + " 最近上传成功时间:" + TimeFormatter.format(SpUtils.getLong("UPLOAD_BLE_SUCCESS_TIME"))
                            + " 本地剩余BLE总数:" + bleCount);
                } else {
                    BluetoothScanRecord bluetoothScanRecord = AttendanceRecordStore.lastBluetoothRecord();
                    if (bluetoothScanRecord != null)
                        addMessage("累计上传:" + SpUtils.getLong("TOTAL_UPLOAD_BLE_COUNT")
                            + " 最近上传成功时间:" + TimeFormatter.format(SpUtils.getLong("UPLOAD_BLE_SUCCESS_TIME"))
                            + " 本地剩余BLE总数:" + bleCount
                            + " 最近记录时间:" + TimeFormatter.format(bluetoothScanRecord.getTime())
                            + "  SN：" + bluetoothScanRecord.getSn()
                            + " 距离:" + bluetoothScanRecord.getDistance()
                            + "米 电量：" + bluetoothScanRecord.getPower());
                }
                break;

            // Same two-branch pattern again. The fuller line adds only the newest combined
            // record's time.
            case R.id.button_double:
                Logger.info("SpecialPermissionActivi","合并统计");
                int doubleCount = AttendanceRecordStore.countDoubleRecords();
                if (doubleCount == 0){
                    addMessage("累计上传:" + SpUtils.getLong("TOTAL_UPLOAD_DOUBLE_COUNT")
                            + " 最近上传成功时间:" + TimeFormatter.format(SpUtils.getLong("UPLOAD_DOUBLE_SUCCESS_TIME"))
                            + " 本地剩余DOUBLE总数:" + doubleCount);
                } else {
                    DoubleRecord doubleRecord = AttendanceRecordStore.lastDoubleRecord();
                    if (doubleRecord != null)
                        addMessage("累计上传:" + SpUtils.getLong("TOTAL_UPLOAD_DOUBLE_COUNT")
                            + " 最近上传成功时间:" + TimeFormatter.format(SpUtils.getLong("UPLOAD_DOUBLE_SUCCESS_TIME"))
                            + " 本地剩余DOUBLE总数:" + doubleCount
                            + " 最近记录时间:" + TimeFormatter.format(doubleRecord.getTime()));
                }
                break;

            case R.id.button_gps_upload_log:
                startActivity(new Intent(SpecialPermissionActivity.this, UploadGPSStateActivity.class));
                break;

            case R.id.button_ble_upload_log:
                startActivity(new Intent(SpecialPermissionActivity.this, UploadBLEStateActivity.class));
                break;

            case R.id.button_double_upload_log:
                startActivity(new Intent(SpecialPermissionActivity.this, UploadDoubleStateActivity.class));
                break;

            case R.id.button_PeriodicWork_log:
                startActivity(new Intent(SpecialPermissionActivity.this, PeriodicWorkActivity.class));
                break;

            case R.id.button_mqtt_state:
                addMessage("MQTT状态 " + SpUtils.getString("MQTT_STATE"));
                break;

            case R.id.button_beat_heart:
                startActivity(new Intent(SpecialPermissionActivity.this, BeatHeartActivity.class));
                break;

            case R.id.button_exception_log:
                startActivity(new Intent(SpecialPermissionActivity.this, ExceptionActivity.class));
                break;

            // Asks for confirmation first, and only onSure changes anything. It resets only the
            // GPS and BLE upload totals to 0. The DOUBLE total and all three success times keep
            // their values.
            case R.id.button_clear_upload_total:
                DialogUtil.showISureQuitDialog(SpecialPermissionActivity.this,
                        "温馨提示","清空上传记录后将无法恢复","取消","确认清空",new DialogUtil.ISureQuitDialogClickListener() {
                            @Override
                            public void onQuit() {
                                DialogUtil.hideISureQuitDialog();
                            }

                            @Override
                            public void onSure() {
                                DialogUtil.hideISureQuitDialog();
                                SpUtils.putLong("TOTAL_UPLOAD_GPS_COUNT",0L);
                                SpUtils.putLong("TOTAL_UPLOAD_BLE_COUNT",0L);
                                addMessage("已归零累计上传GPS和BLE记录");
                            }
                        });
                break;

            // After confirmation, every tracked activity is finished before the process is killed,
            // so nothing after killProcess runs.
            case R.id.button_quit:
                DialogUtil.showISureQuitDialog(SpecialPermissionActivity.this,
                        "温馨提示","你确定要杀死进程吗","取消","确认",new DialogUtil.ISureQuitDialogClickListener() {
                            @Override
                            public void onQuit() {
                                DialogUtil.hideISureQuitDialog();
                            }

                            @Override
                            public void onSure() {
                                DialogUtil.hideISureQuitDialog();
                                ActivityStack.getInstance().finishAll(false);
                                android.os.Process.killProcess(android.os.Process.myPid());
                            }
                        });
                break;

            // Turns on debug output both in the app Logger and in the Umeng SDK log. Nothing in
            // this screen turns either one off again.
            case R.id.button_allow_debug:
                Logger.enableDebug();
                UMConfigure.setLogEnabled(true);
                break;

            // Passes AppConfig.appName under the "APP_NAME" extra to the settings screen.
            case R.id.button_config:
                Intent intent = new Intent(SpecialPermissionActivity.this,SpecialSettingActivity.class);
                intent.putExtra("APP_NAME", AppConfig.appName);
                startActivity(intent);
                break;

            case R.id.button_autoStart:
                attendancePresenter.requestAutoStartPermission(SpecialPermissionActivity.this);
                break;

            case R.id.button_getAttendanceStateTip:
                attendancePresenter.checkAttendanceState(SpecialPermissionActivity.this);
                break;

            case R.id.button_workSetting:
                attendancePresenter.reloadWorkSetting(SpecialPermissionActivity.this);
                break;

            case R.id.button_simulatorNotify:
                // Success or failure comes back through simulatorNotifySuccess or
                // simulatorNotifyError below, both of which show a toast.
                coreServicePresenter.simulatorNotify();
                break;

            // Prints whatever is stored under "DEVICE_CODE", concatenated after a fixed label.
            case R.id.button_clientId:
                addMessage("客户标识 " + SpUtils.getString("DEVICE_CODE"));
                break;

            // Non-forced start through attendance.CoreServiceStarter. Compare this with the forced
            // start at the end of showWorkSetting.
            case R.id.button_startService:
                CoreServiceStarter.startCoreService(SpecialPermissionActivity.this);
                break;

            case R.id.button_testService:
                coreServicePresenter.doNoFeelingWork();
                break;

            case R.id.button_upload_cheating:
                attendancePresenter.reportLocationCheating();
                break;

            // Reads the static connected field of GlmCoreService directly, so it reflects whatever
            // the service last set.
            case R.id.button_serviceNetState:
                addMessage("核心服务网络状态：" + GlmCoreService.connected);
                break;

            // Reads the push registration ID using the application instance as the context, then
            // logs it, shows it, and finally opens the notification permission test screen.
            case R.id.button_jiguang:
                String registrationID = JPushInterface.getRegistrationID(MyApplication.getInstance());
                Logger.debug("SpecialPermissionActivi","jiguang registrationID:" + registrationID);
                addMessage("极光registrationID " + registrationID);
                NotifyPermissionActivityTest.actionActivity(SpecialPermissionActivity.this);
                break;

            default:
                break;
        }
    }

    /**
     * Wraps the toast in runOnUiThread, so this callback may be invoked from a background thread.
     * Most of the other toast callbacks here call showToast directly.
     */
    @Override
    public void showRefreshToken(String token) {
        runOnUiThread(() -> showToastSuccess("获取token成功:" + token));
    }

    @Override
    public void showTokenError(String error) {
        runOnUiThread(() -> showToastError("获取token失败：" + error));

    }

    @Override
    public void simulatorNotifyError(String message) {
        showToastError("模拟通知失败：" + message);
    }

    @Override
    public void simulatorNotifySuccess() {
        showToastSuccess("模拟通知成功");
    }


    //弱引用handler
    class ActivityHandler extends Handler {
        /**
         * Only a weak reference to the activity is kept, and handleMessage checks it before
         * acting.
         */
        WeakReference<SpecialPermissionActivity> activityRef;

        /**
         * The looper passed in is the HandlerThread's, so handleMessage runs off the main thread.
         */
        public ActivityHandler(Looper LOOPER, SpecialPermissionActivity activity) {
            super(LOOPER);
            this.activityRef = new WeakReference<SpecialPermissionActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SpecialPermissionActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 2:
                    addMessage("请求接入服务中");
                    attendancePresenter.requestAccessService();
                    break;
                default:
                    break;
            }
        }
    }
}
