/*
 * Splash page that asks the server for access-service settings before opening the worker-leader
 * login. onCreate starts a background HandlerThread and posts message 3, whose handler calls
 * presenter.requestAccessService() off the main thread. The presenter answers through the
 * AttendanceView callbacks. On success the page goes to login. On failure it goes to login only if
 * an AccessServiceConfig row is already stored; otherwise it schedules another message 3 after
 * 3000 ms. onDestroy stops the thread and detaches the presenter, which ends the retry loop.
 */
package com.gardevik.glm.gqb.activity.access_service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.gardevik.glm.gqb.MyApplication;
import com.gardevik.glm.gqb.activity.OAuthCardIdActivity;
import com.gardevik.glm.gqb.web.WebViewActivity;
import com.gardevik.glm.mobile.app_part.R;
import com.gardevik.glm.mobile.app_part.activity.update_app.UpdateAppBaseActivity;
import com.gardevik.glm.mobile.mobile_http_api.environment.EnvironmentManager;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.AccessServiceResponse;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.AttendanceStateTipRequestModel;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.AttendanceStateTipResponse;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.LocationCheatingRequestModel;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.UploadInfoModel;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.WorkConfigRequestModel;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.WorkSettingRequestModel;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.WorkSettingResponse;
import com.gardevik.glm.mobile.no_feeling_attendance.service.mqttmodel.MQTTHttpConfigRequestModel;
import com.gardevik.unifyface.mysql.sqlmodel.AccessServiceConfig;

import java.lang.ref.WeakReference;
import java.util.List;

import org.litepal.LitePal;

import app.service.CoreServiceStarter;
import attendance.AttendancePresenter;
import attendance.AttendanceView;
import cloudaccess.AccessServiceSaver;
import cloudaccess.AutoStartPrompter;
import cloudaccess.GrayAuthHelper;
import logging.Logger;

/**
 * 接入服务接口请求的过度欢迎页
 */
public class AccessServiceActivity extends UpdateAppBaseActivity implements AttendanceView {
    /**
     * Created in onCreate and set to null in onDestroy; the handler checks for null before each
     * request.
     */
    private AttendancePresenter presenter;
    /**
     * Bound to the background looper; it is null after onDestroy, and the null checks in onCreate
     * and showAccessServiceError rely on this.
     */
    private ActivityHandler handler;

    public static void actionActivity(Activity mContext) {
        mContext.startActivity(new Intent(mContext, AccessServiceActivity.class));
    }

    /**
     * Work manager and core service start before the login web page opens. finish() drops this
     * splash from the back stack, so Back from the web page does not return here.
     */
    private void goToWorkerLeaderLogin() {
        MyApplication.initWorkManager();
        CoreServiceStarter.startCoreService(this, "AccessServiceActivity");
        WebViewActivity.launch(this, EnvironmentManager.INSTANCE().getWorkerLeaderLoginURL(), true, false, false);
        finish();
    }

    /**
     * Every key leads to the card-id page; this page closes afterwards.
     */
    @Override
    public void onUpdateAppFinish(String key) {
        startActivity(new Intent(this, OAuthCardIdActivity.class));
        finish();
    }

    /**
     * 接入服务请求成功
     */
    @Override
    public void showAccessService(AccessServiceResponse accessServiceResponse) {
        Logger.info("AccessServiceActivity", "接入服务请求成功");
        goToWorkerLeaderLogin();
    }

    @Override
    public void showUploadError(String str) {
    }


    @Override
    public void showUploadSuccess() {
    }

    /**
     * 接入服务请求异常
     *
     * @param str
     */
    @Override
    public void showAccessServiceError(String str) {
        Logger.error("AccessServiceActivity", "接入服务请求异常：" + str);
        showToastError("接入服务请求异常：" + str);
        // A stored config lets the app continue offline from earlier settings. Example: on a first
        // install with no row and no network, the request repeats every 3 s until it succeeds or
        // the page is destroyed.
        AccessServiceConfig config = LitePal.findLast(AccessServiceConfig.class);
        if (config != null) {
            //已有接入配置时直接进入登录
            goToWorkerLeaderLogin();
        } else {
            if (handler != null) {
                // Clearing pending message 3 first keeps at most one retry queued, even if errors
                // arrive close together.
                handler.removeMessages(3);
                handler.sendEmptyMessageDelayed(3, 3000);
            }
        }

    }

    @Override
    public void showTokenError(String str) {
    }

    @Override
    public void showRefreshToken(String failMsg) {
    }

    @Override
    public void showWorkSetting(WorkSettingResponse workSettingResponse) {

    }

    @Override
    public void showWorkSettingError(String errorMsg) {

    }

    @Override
    public void showGpsGrayAuth(boolean grayAuthAccess) {

    }

    @Override
    public void showGpsGrayError(String errorMsg) {

    }

    @Override
    public void showBleGrayError(String errorMsg) {

    }

    @Override
    public void showBleGrayAuth(boolean grayAuthAccess) {

    }

    @Override
    public void showAttendanceError(String failMsg) {

    }

    @Override
    public void showAttendanceTips(List<AttendanceStateTipResponse> attendanceStateTipResponse) {

    }

    @Override
    public void showPermissionGranted() {

    }

    @Override
    public void showPermissionError(String failMsg) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request runs on this thread's looper, not the main thread; onDestroy quits it.
        HandlerThread mHandlerThread = new HandlerThread("SplashActivityHandler");
        mHandlerThread.start();
        handler = new ActivityHandler(mHandlerThread.getLooper(), this);
        // Of the presenter's features, this page uses only requestAccessService.
        presenter = new AttendancePresenter(this, new AutoStartPrompter(), new MQTTHttpConfigRequestModel(), new GrayAuthHelper(), new UploadInfoModel(), new AccessServiceSaver(), new AttendanceStateTipRequestModel(), new WorkSettingRequestModel(), new WorkConfigRequestModel(), new LocationCheatingRequestModel());
        if (handler != null) {
            handler.removeMessages(3);
            // First attempt runs at once; later attempts come from the 3 s retry.
            handler.sendEmptyMessage(3);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Pending retries are removed before the looper quits, and handler is set to null so
            // later error callbacks cannot schedule on a dead thread.
            handler.removeCallbacksAndMessages(null);
            handler.getLooper().quit();
            handler = null;
        }
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Runs on the background looper and turns message 3 into an access-service request.
     */
    class ActivityHandler extends Handler {

        WeakReference<AccessServiceActivity> activityRef;

        public ActivityHandler(Looper looper, AccessServiceActivity activity) {
            super(looper);
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // The message is dropped if the activity has already been garbage-collected.
            final AccessServiceActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            if (msg.what == 3) {
                // Reads the enclosing activity's presenter field into a local, so the null check
                // and the call use the same value even if onDestroy clears the field meanwhile.
                AttendancePresenter current = presenter;
                if (current != null) {
                    current.requestAccessService();
                }
            }
        }
    }


    @Override
    public void setContentView() {
        setContentView(R.layout.activity_splash);
    }


}
