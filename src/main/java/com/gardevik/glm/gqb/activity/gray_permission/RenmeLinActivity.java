/*
 * Transition page that decides, from stored GPS and BLE gray-permission flags, which permission
 * page opens next. onCreate builds the presenter, registers a network listener and sends users
 * without a stored worker id to the card-id login. Each network reconnect asks the presenter for
 * work settings. The resulting flags are written to SpUtils under NO_FEELING_GPS and
 * NO_FEELING_BLE, and navigateAfterPermissionCheck reads them. Failed requests still navigate,
 * using whatever flags were stored earlier. The separate gray-auth callbacks chain GPS, then BLE,
 * then navigation.
 */
package com.gardevik.glm.gqb.activity.gray_permission;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.gardevik.glm.gqb.MyApplication;
import com.gardevik.glm.gqb.activity.OAuthCardIdActivity;
import com.gardevik.glm.gqb.activity.permission_activity.font_location_2.FrontLocationActivity2;
import com.gardevik.glm.gqb.activity.permission_integration.PermissionIntegrationActivity;
import com.gardevik.glm.mobile.app_part.R;
import com.gardevik.glm.mobile.app_part.base_mvp.MVPBaseActivity;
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
import com.gardevik.glm.mobile.no_feeling_attendance.service.mqttmodel.MQTTHttpConfigRequestModel;
import com.gardevik.unifyface.mysql.sqlmodel.AccessServiceConfig;

import java.util.List;

import org.litepal.LitePal;

import app.service.CoreServiceStarter;
import attendance.AttendancePresenter;
import attendance.AttendanceView;
import cloudaccess.AccessServiceSaver;
import cloudaccess.AutoStartPrompter;
import cloudaccess.GrayAuthHelper;
import logging.Logger;
import network.NetworkCallback;
import network.NetworkInfo;

/**
 * 应用获取灰度权限的过度页面
 */
public class RenmeLinActivity extends MVPBaseActivity implements AttendanceView {
    /**
     * Created in onCreate and detached and set to null in onDestroy; the network callback and
     * gray-auth callbacks call it directly.
     */
    private AttendancePresenter presenter;
    /**
     * 网络状态监听
     */
    private NetworkCallback networkListener = new NetworkCallback() {
        /**
         * 网络断开
         */
        @Override
        public void onDisconnected() {
            Logger.error("RenmeLinActivity", "网络断开");
            // When offline attendance is enabled, the page moves on with the stored flags;
            // otherwise it stays and warns the user.
            if (SpUtils.getBoolean("OFFLINE_ATTENDANCE_NEED")) {
                navigateAfterPermissionCheck();
            } else {
                // The dialog is posted to the UI thread because the network callback may arrive on
                // another thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtil.showIKnownDialog(RenmeLinActivity.this, "重要提示", "检测到设备没有连接网络,将导致应用无法正常使用，请及时排查网络", "我已明白", new DialogUtil.IknownDialogClickListener() {
                            @Override
                            public void onSure() {
                                DialogUtil.hideIKnownDialog();
                            }
                        });
                    }
                });
            }
        }

        /**
         * 网络连接
         * @param networkInfo 网络信息
         */
        @Override
        public void onConnected(NetworkInfo networkInfo) {
            Logger.info("RenmeLinActivity", "网络连接");
            // Closes the no-network warning left from an earlier disconnect before reloading
            // settings.
            if (DialogUtil.isIKnownDialogIsShow()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtil.hideIKnownDialog();
                    }
                });

            }
            // The answer arrives in showWorkSetting or showWorkSettingError, and both end in
            // navigateAfterPermissionCheck.
            presenter.loadWorkSetting();
        }
    };

    /**
     * Either flag being true is enough. Example: GPS false and BLE true opens
     * PermissionIntegrationActivity; both false starts the core service and opens
     * FrontLocationActivity2.
     */
    private void navigateAfterPermissionCheck() {
        if (SpUtils.getBoolean("NO_FEELING_GPS")
                || SpUtils.getBoolean("NO_FEELING_BLE")) {
            // 已开启 gps 或 ble 灰度权限
            AccessServiceConfig config = LitePal.findLast(AccessServiceConfig.class);
            // The work manager is started only when an access-service config has been saved.
            if (config != null) {
                MyApplication.initWorkManager();
            }
            PermissionIntegrationActivity.actionActivity(this);
            finish();
        } else {
            // A failure to start the core service only shows a toast; navigation still goes on to
            // the location page.
            try {
                CoreServiceStarter.startCoreService(RenmeLinActivity.this, "RenmeLinActivity");
            } catch (Exception e) {
                showToastError(e.getMessage());
            }
            FrontLocationActivity2.actionActivity(this);
            finish();
        }
    }

    /**
     * gps 和 ble 拉去失败 异常跳转
     * @param errorMsg
     */
    @Override
    public void showWorkSettingError(String errorMsg) {
        // Falls back to the flags saved on an earlier run, so a failed request does not block the
        // user.
        navigateAfterPermissionCheck();
    }

    @Override
    public void showAccessService(AccessServiceResponse accessServiceResponse) {

    }

    @Override
    public void showUploadError(String str) {

    }

    @Override
    public void showUploadSuccess() {

    }

    @Override
    public void showAccessServiceError(String str) {

    }

    @Override
    public void showTokenError(String str) {
    }


    @Override
    public void showRefreshToken(String failMsg) {
    }

    @Override
    public void showWorkSetting(WorkSettingResponse workSettingResponse) {
        // A null response leaves the stored flags unchanged but still navigates.
        if (workSettingResponse != null) {
            SpUtils.putBoolean("NO_FEELING_GPS", workSettingResponse.isNoFeelingGpsAvailable());
            SpUtils.putBoolean("NO_FEELING_BLE", workSettingResponse.isNoFeelingBleAvailable());
            Logger.info("RenmeLinActivity", "灰度权限请求成功"
                    + SpUtils.getBoolean("NO_FEELING_GPS")
                    + SpUtils.getBoolean("NO_FEELING_BLE"));
        }
        navigateAfterPermissionCheck();
    }

    @Override
    public void showGpsGrayAuth(boolean grayAuthAccess) {
        // The GPS result is saved before BLE is queried, so navigation after the BLE step sees
        // both flags.
        SpUtils.putBoolean("NO_FEELING_GPS", grayAuthAccess);
        // 请求 ble 灰度权限信息
        presenter.checkBleGrayAuth();
    }

    /**
     * A GPS failure keeps the old GPS flag and still continues to the BLE check.
     */
    @Override
    public void showGpsGrayError(String errorMsg) {
        //换用 ble 权限
        presenter.checkBleGrayAuth();
    }

    /**
     * ble 灰度权限请求异常
     * @param errorMsg
     */
    @Override
    public void showBleGrayError(String errorMsg) {
        // A BLE failure navigates with the flags already stored.
        navigateAfterPermissionCheck();
    }

    @Override
    public void showBleGrayAuth(boolean grayAuthAccess) {
        // Last step of the gray-auth chain; both flags are in place before the routing check.
        SpUtils.putBoolean("NO_FEELING_BLE", grayAuthAccess);
        navigateAfterPermissionCheck();
    }

    @Override
    public void showAttendanceError(String failMsg) {

    }

    @Override
    public void showAttendanceTips(List<AttendanceStateTipResponse> responseList) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new AttendancePresenter(this, new AutoStartPrompter(), new MQTTHttpConfigRequestModel(), new GrayAuthHelper(), new UploadInfoModel(), new AccessServiceSaver(), new AttendanceStateTipRequestModel(), new WorkSettingRequestModel(), new WorkConfigRequestModel(), new LocationCheatingRequestModel());
        // 注册网络变化监听事件
        registerNetWorkBroadCast(networkListener);
        // Without a stored worker id, saved cookies are cleared and the user is sent to the
        // card-id login. The listener registered above is removed again in onDestroy.
        if (TextUtils.isEmpty(SpUtils.getString("id_worker"))) {
            SpUtils.remove("cookies");
            startActivity(new Intent(this, OAuthCardIdActivity.class));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is unregistered before the presenter is cleared, so a late network event
        // does not reach a null presenter through this page.
        unRegisterNetWorkListener();
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    @Override
    public void showPermissionGranted() {

    }

    @Override
    public void showPermissionError(String failMsg) {

    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_gray_permission);
    }

}
