/*
 * Settings screen that lets the user pick whether work parameters come from local values or from
 * the cloud, and change the local values. Button taps are routed through onClick to a
 * UICoreServicePresenter, which reports back through the SpecialSettingView callbacks. Shared
 * preferences hold all state: the WORK_CONFIG_USE_LOCAL flag chooses which preference keys
 * refreshUI displays and whether the edit buttons are visible. Each successful local change
 * re-renders the labels and force-restarts the core service. The NO_NEED_MP3 flag is toggled
 * separately and only triggers a plain service start.
 */
package com.gardevik.glm.mobile.app_part.activity.special_setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardevik.glm.mobile.app_part.R;
import com.gardevik.glm.mobile.app_part.activity.bluetooth_scan.BlueToothScanActivity;
import com.gardevik.glm.mobile.app_part.activity.update_app.UpdateAppBaseActivity;
import com.gardevik.glm.mobile.mobile_http_api.utils.SpUtils;
import com.gardevik.glm.mobile.mobile_http_api.utils.TimeUtil;

import app.service.CoreServiceStarter;
import activitystack.AppConfig;
import ble.BleDevice;

public class SpecialSettingActivity extends UpdateAppBaseActivity implements SpecialSettingView, View.OnClickListener {
    private static final String TAG = "SpecialSettingActivity";

    private Button button_set_ble_duration;
    private Button button_set_work;
    private Button button_set_double_interval;
    private LinearLayout titleLayoutBack;
    private TextView titleName;
    /**
     * Read from the APP_NAME intent extra in onCreate and passed to presenter.uploadInfo when the
     * user leaves through the title back area.
     */
    String appName;
    /**
     * Created in onCreate with this activity as both context and view; onDestroy releases it and
     * sets it to null.
     */
    private UICoreServicePresenter presenter;
    private Button button_use_local;
    private Button button_use_network;
    private TextView tx_use_state;
    private TextView tx_set_double;
    private TextView tx_set_ble_duration;
    private TextView tx_set_work;
    private Button button_set_ble_viewer;
    private Button button_set_process_protect;
    private TextView tx_process_protect_state;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_special_setting);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();


        titleName = (TextView) findViewById(R.id.title_name);
        appName = getIntent().getStringExtra("APP_NAME");
        titleName.setText("参数配置");
        titleLayoutBack = (LinearLayout) findViewById(R.id.title_layout_back);
        titleLayoutBack.setOnClickListener(this);

        button_set_double_interval = (Button) findViewById(R.id.button_set_double_interval);
        button_set_double_interval.setOnClickListener(this);

        button_set_ble_duration = (Button) findViewById(R.id.button_set_ble_duration);
        button_set_ble_duration.setOnClickListener(this);

        button_set_work = (Button) findViewById(R.id.button_set_work);
        button_set_work.setOnClickListener(this);

        button_use_local = (Button) findViewById(R.id.button_use_local);
        button_use_local.setOnClickListener(this);

        button_use_network = (Button) findViewById(R.id.button_use_network);
        button_use_network.setOnClickListener(this);

        button_set_ble_viewer = (Button) findViewById(R.id.button_set_ble_viewer);
        button_set_ble_viewer.setOnClickListener(this);

        button_set_process_protect = (Button) findViewById(R.id.button_set_process_protect);
        button_set_process_protect.setOnClickListener(this);

        tx_process_protect_state = (TextView) findViewById(R.id.tx_process_protect_state);
        tx_use_state = (TextView) findViewById(R.id.tx_use_state);

        tx_set_double = (TextView) findViewById(R.id.tx_set_double);
        tx_set_ble_duration = (TextView) findViewById(R.id.tx_set_ble_duration);
        tx_set_work = (TextView) findViewById(R.id.tx_set_work);
        // The presenter must exist before refreshUI and any click handling, since several
        // callbacks and onClick call into it.
        presenter = new UICoreServicePresenter(this, this);

        // Labels are filled before the mode check below, which only sets the mode text and the
        // visibility of the edit buttons.
        refreshUI();
        // The three edit buttons are shown only in local mode, because in cloud mode the displayed
        // values come from the synced keys and local edits are not shown. The same visibility rule
        // is repeated in the use_local and use_network branches of onClick.
        if (!SpUtils.getBoolean("WORK_CONFIG_USE_LOCAL")) {
            tx_use_state.setText("云端配置为准");
            button_set_double_interval.setVisibility(View.GONE);
            button_set_ble_duration.setVisibility(View.GONE);
            button_set_work.setVisibility(View.GONE);
        } else {
            tx_use_state.setText("本地配置为准");
            button_set_double_interval.setVisibility(View.VISIBLE);
            button_set_ble_duration.setVisibility(View.VISIBLE);
            button_set_work.setVisibility(View.VISIBLE);
        }

        initProgressProtectState();


    }

    /**
     * Sets the status text and the button caption from NO_NEED_MP3. The caption names the opposite
     * action, so it matches what the next tap in onClick will switch to.
     */
    private void initProgressProtectState() {
        boolean aBoolean = SpUtils.getBoolean("NO_NEED_MP3");
        if (aBoolean) {
            tx_process_protect_state.setText("当前状态：关闭Mp3");
            button_set_process_protect.setText("播放Mp3");
        } else {
            tx_process_protect_state.setText("当前状态：播放Mp3阻止休眠");
            button_set_process_protect.setText("关闭Mp3");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is torn down with destroy and then detachView, and the field is cleared so
        // later callbacks find no presenter.
        if (presenter != null) {
            presenter.destroy();
            presenter.detachView();
            presenter = null;
        }

    }

    @Override
    public void bindCoreServiceSuccess() {
        showToastSuccess("绑定核心服务成功");
    }

    @Override
    public void bindCoreServiceError(String error_msg) {
        showToastError("绑定核心服务失败:" + error_msg);
    }

    /**
     * Each setXxxSuccess callback follows the same order: show a toast, refresh the labels from
     * the stored values, then force-restart the core service with this activity's TAG.
     */
    @Override
    public void setGPSIntervalTimeSuccess() {
        showToastSuccess("间隔设置成功");
        refreshUI();
        CoreServiceStarter.startCoreServiceForced(SpecialSettingActivity.this, TAG);
    }

    @Override
    public void setGPSIntervalTimeError(String error_msg) {
        showToastError(error_msg);
    }

    @Override
    public void setDoubleIntervalTimeSuccess() {
        showToastSuccess("工作频率设置成功");
        refreshUI();
        CoreServiceStarter.startCoreServiceForced(SpecialSettingActivity.this, TAG);
    }

    @Override
    public void setDoubleIntervalTimeError(String error_msg) {
        showToastError(error_msg);
    }

    @Override
    public void setBLEIntervalTimeSuccess() {
        showToastSuccess("扫描间隔设置成功");
        refreshUI();
        CoreServiceStarter.startCoreServiceForced(SpecialSettingActivity.this, TAG);

    }

    @Override
    public void setBLEIntervalTimeError(String error_msg) {
        showToastError(error_msg);
    }

    @Override
    public void setBLEDurationTimeSuccess() {
        showToastSuccess("扫描持续时间设置成功");
        refreshUI();
        CoreServiceStarter.startCoreServiceForced(SpecialSettingActivity.this, TAG);


    }

    @Override
    public void setBLEDurationTimeError(String error_msg) {
        showToastError(error_msg);
    }

    @Override
    public void setWorkDurationTimeSuccess() {
        showToastSuccess("工作时段设置成功");
        refreshUI();
        CoreServiceStarter.startCoreServiceForced(SpecialSettingActivity.this, TAG);
    }

    @Override
    public void setWorkDurationTimeError(String error_msg) {
        showToastError(error_msg);
    }

    @Override
    public void simulatorNotifySuccess() {
        showToastSuccess("模拟通知成功");
    }

    @Override
    public void simulatorNotifyError(String error_msg) {
        showToastError("模拟通知失败：" + error_msg);
    }

    /**
     * No service restart here, unlike the local setters; only the labels are refreshed from the
     * newly synced values.
     */
    @Override
    public void syncWorkConfigSuccess() {
        showToastSuccess("同步云端工作配置成功");
        refreshUI();
    }

    @Override
    public void syncWorkConfigError(String error_msg) {
        showToastError(error_msg);
    }

    /**
     * The BLE scan callbacks below are empty; scanning is shown in BlueToothScanActivity, which
     * the ble_viewer button opens.
     */
    @Override
    public void onGetBle(BleDevice bleDevice) {

    }

    @Override
    public void onScanError() {

    }

    @Override
    public void beginBleScan() {

    }

    @Override
    public void endBleScan() {

    }

    @Override
    public void startBleScanError(String error_msg) {

    }

    @Override
    public void stopBleScanError(String error_msg) {

    }

    @Override
    public void startBleScanSuccess() {

    }

    @Override
    public void stopBleScanSuccess() {

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_layout_back) {
            // Info is uploaded before finish so it goes out while the presenter is still alive;
            // onDestroy releases the presenter afterwards.
            presenter.uploadInfo(this, appName);
            finish();
        } else if (id == R.id.button_set_double_interval) {
            presenter.setLocalIntervalTime();
        } else if (id == R.id.button_set_ble_duration) {
            presenter.setLocalBleDurationTime();
        } else if (id == R.id.button_set_work) {
            presenter.setLocalWorkDurationTime();
        } else if (id == R.id.button_use_local) {
            tx_use_state.setText("本地配置为准");
            // The flag is written before refreshUI because refreshUI reads it to choose the local
            // preference keys.
            SpUtils.putBoolean("WORK_CONFIG_USE_LOCAL", true);
            refreshUI();
            button_set_double_interval.setVisibility(View.VISIBLE);
            button_set_ble_duration.setVisibility(View.VISIBLE);
            button_set_work.setVisibility(View.VISIBLE);
            CoreServiceStarter.startCoreServiceForced(SpecialSettingActivity.this, TAG);
        } else if (id == R.id.button_use_network) {
            // In cloud mode the labels are not refreshed here; syncWorkConfigSuccess calls
            // refreshUI once the sync completes, and on failure the labels keep their earlier
            // values.
            SpUtils.putBoolean("WORK_CONFIG_USE_LOCAL", false);
            tx_use_state.setText("云端配置为准");
            button_set_double_interval.setVisibility(View.GONE);
            button_set_ble_duration.setVisibility(View.GONE);
            button_set_work.setVisibility(View.GONE);
            presenter.syncWorkConfig();
        } else if (id == R.id.button_set_ble_viewer) {
            startActivity(new Intent(this, BlueToothScanActivity.class));
        } else if (id == R.id.button_set_process_protect) {
            // Flips NO_NEED_MP3, re-renders its label, and starts the core service with the
            // non-forced starter, unlike the parameter changes.
            boolean aBoolean = SpUtils.getBoolean("NO_NEED_MP3");
            SpUtils.putBoolean("NO_NEED_MP3", !aBoolean);
            initProgressProtectState();
            CoreServiceStarter.startCoreService(this, TAG);


        }


    }

    /**
     * Can be called from presenter callbacks on any thread, since the work is posted with
     * runOnUiThread. Cloud mode reads workReportInterval and workScanDurationTime, and local mode
     * reads the keys with the Local suffix. Both default to 600 and 4 seconds and are formatted by
     * TimeUtil.secondsToTime.
     */
    void refreshUI() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!SpUtils.getBoolean("WORK_CONFIG_USE_LOCAL")) {
                    tx_set_double.setText("当前工作频率:" + TimeUtil.secondsToTime(SpUtils.getInt("workReportInterval", 600)));
                    tx_set_ble_duration.setText("当前扫描持续时间:" + TimeUtil.secondsToTime(SpUtils.getInt("workScanDurationTime", 4)));
                } else {
                    tx_set_double.setText("当前工作频率:" + TimeUtil.secondsToTime(SpUtils.getInt("workReportIntervalLocal", 600)));
                    tx_set_ble_duration.setText("当前扫描持续时间:" + TimeUtil.secondsToTime(SpUtils.getInt("workScanDurationTimeLocal", 4)));
                }
                // Stored as "startHour-startMinute-endHour-endMinute"
                String worktime = SpUtils.getString("com.gardevik.glm.sharePrefer", "WORK_TIME_DURATION2", "8-0-19-0");
                // With the default "8-0-19-0" the split gives four parts, shown as 8点0分 到 19点0分.
                // Any other part count shows the 异常 text.
                String[] split = worktime.split("-");
                if (split.length == 4) {
                    // Whether the period runs into the next day is decided from AppConfig fields,
                    // not from the four parsed parts. The displayed numbers and the 到次日 wording
                    // therefore come from different sources.
                    boolean overOneDay = TimeUtil.isOverOneDay(AppConfig.countB, AppConfig.countC, AppConfig.endHour, AppConfig.endMinute);
                    if (!overOneDay) {
                        tx_set_work.setText("当前工作时段:" + split[0] + "点" + split[1] + "分" + " 到 " + split[2] + "点" + split[3] + "分");
                    } else {
                        tx_set_work.setText("当前工作时段:" + split[0] + "点" + split[1] + "分" + " 到次日 " + split[2] + "点" + split[3] + "分");
                    }
                } else {
                    tx_set_work.setText("当前工作时段:异常");
                }

            }
        });
    }


}
