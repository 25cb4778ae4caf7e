/*
 * Offline photo check-in screen that shows the current project name, read from a cached JSON list
 * in preferences. Tapping check-in ("1") or check-out ("0") first checks the location permission
 * and the location service, then makes sure a recent fix is in preferences, saves the direction
 * and coordinates, and opens the front camera. A LocationHandler on a background HandlerThread
 * requests location every 6 s while the screen is resumed and pauses location after the screen is
 * left. Each fix is written to SpUtils with a timestamp that the tap handlers compare against. If
 * the camera returns within 30 s of the tap, the return time is stored and the photo preview
 * screen opens.
 */
package com.gardevik.glm.gqb.activity.offline_activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.core.content.ContextCompat;

import com.gardevik.glm.gqb.web.PermissionModel;
import com.gardevik.glm.mobile.app_part.R;
import com.gardevik.glm.mobile.app_part.base_mvp.MVPBaseActivity;
import com.gardevik.glm.mobile.app_part.utils.AppTakePhotoPath;
import com.gardevik.glm.mobile.app_part.utils.DialogUtil;
import com.gardevik.glm.mobile.app_part.utils.LocationHelper;
import com.gardevik.glm.mobile.app_part.utils.LocationUtilsNew;
import com.gardevik.glm.mobile.mobile_http_api.bean.OfflineFromH5Param;
import com.gardevik.glm.mobile.mobile_http_api.utils.SpUtils;
import com.gardevik.unifyface.mysql.sqlmodel.GarveTraUploadNo;

import app.permission.CameraPermissionHelper;
import json.JsonUtils;
import loading.LoadingDialog;
import logging.Logger;
import activitystack.FileUriHelper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Calendar;

import org.litepal.LitePal;

/**
 * A single onClick switch handles the back, check-in, check-out and record buttons.
 */
public class OfflineHomeActivity extends MVPBaseActivity implements View.OnClickListener {

    private LinearLayout backBtn;
    private TextView titleTv;
    private TextView projectTv;
    private LinearLayout attendanceInBtn;
    private LinearLayout attendanceOutBtn;
    private RelativeLayout recordBtn;
    private TextView recordCountTv;
    private Uri photoUri;
    private LocationUtilsNew locationUtils;
    private String workerId;
    private LocationHelper locationHelper;
    private String projectId;
    private String projectName = "";
    /**
     * LocationHandler reads this on its background thread, while onPause and onResume write it on
     * the main thread.
     */
    private volatile boolean resumed = true;
    private PermissionModel locationPermissionRequester;
    private LocationHandler handler;
    /**
     * This is set only when a tap finds the cached fix too old. The next fix or location error
     * reported to locationHelper consumes it.
     */
    private LocationResultCallback locationCallback;
    /**
     * This holds the time of the tap that led to the camera, and onActivityResult measures the 30
     * s limit from it. Until the first tap it holds the time the activity object was created.
     */
    long lastPhotoTime = System.currentTimeMillis();
    /**
     * Blocks re-entry into verifyLocationService while a permission request or settings dialog is
     * still pending.
     */
    private boolean locationChecking = false;
    private CameraPermissionHelper cameraPermissionHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log("OfflineHomeActivity","当前页面onCreate  OfflineHomeActivity");
        // 获取 Window 对象
        Window window = getWindow();

        // 1. 设置 Window 可以调整 SystemBar 颜色（关键步骤）
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // 2. 设置状态栏背景色
        int statusBarColor = ContextCompat.getColor(this, R.color.bg_home_offline_action_bar); // 自定义颜色
        window.setStatusBarColor(statusBarColor);

        workerId = SpUtils.getString("id_worker");
        backBtn = findViewById(R.id.back_btn);
        backBtn.setOnClickListener(this);
        titleTv = findViewById(R.id.title_tv);
        titleTv.setText("拍照打卡");
        projectTv = findViewById(R.id.project_tv);
        // This must come after projectTv is assigned, because loadProjectInfo writes the project
        // name into it.
        loadProjectInfo();
        attendanceInBtn = findViewById(R.id.attendance_int_btn);
        attendanceInBtn.setOnClickListener(this);
        attendanceOutBtn = findViewById(R.id.attendance_out_btn);
        attendanceOutBtn.setOnClickListener(this);

        // Sends the system back gesture to exitPage, the same path the on-screen back button
        // takes.
        getOnBackPressedDispatcher().addCallback(
                new OnBackPressedCallback(
                        true // enabled：true=拦截回调，false=不拦截（透传系统默认返回行为）
                ) {
                    @Override
                    public void handleOnBackPressed() {
                        exitPage();
                    }
                }
        );


        recordBtn = findViewById(R.id.record_btn);
        recordBtn.setOnClickListener(this);
        recordCountTv = findViewById(R.id.record_tv);

        // Every fix writes longitude, latitude and the current time ("systime", in ms) to
        // preferences. The tap handlers read those same keys, including the capitalised
        // "Latitude".
        locationHelper = new LocationHelper() {
            @Override
            public void UpdateLocation(Location location, boolean isDaKa) {
                Logger.log("OfflineHomeActivity", "获取到位置经度:"+location.getLongitude()+"纬度:"+location.getLatitude());
                SpUtils.putString("longitude", ((String.valueOf(location.getLongitude()))));
                SpUtils.putString("Latitude", ((String.valueOf(location.getLatitude()))));
                SpUtils.putLongRaw("systime", System.currentTimeMillis());
                if(locationCallback != null){
                    locationCallback.onSuccess();
                }
            }

            @Override
            public void UpdateLocationError(String error) {
                Logger.log("OfflineHomeActivity", error);
                if(locationCallback != null){
                    locationCallback.onError(error);
                }
            }
        };
        locationUtils = new LocationUtilsNew(this);
        locationUtils.setLocationHelper(locationHelper);

        // 启动线程
        HandlerThread handlerThread = new HandlerThread("OfflineHomeActivityHandler");
        handlerThread.start();

        // 使用子线程的 Looper 创建 Handler 实例
        handler = new LocationHandler(handlerThread.getLooper(), this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                exitPage();
                break;
            case R.id.attendance_int_btn:
                verifyLocationService(new LocationCheckCallback() {
                    @Override
                    public void onSuccess() {
                        // A fix counts as usable for check-in if it is under 6 s old. For example,
                        // systime 10,000 and now 15,500 gives 5,500, which is below 6,000, so the
                        // flow goes straight to the camera. An older fix shows a loading dialog
                        // and waits for the next fix, which comes from the periodic request loop.
                        if(System.currentTimeMillis() - SpUtils.getLongRaw("systime") < 6000){
                            lastPhotoTime = System.currentTimeMillis();
                            // 先保存位置信息
                            saveLocationInfo("1", SpUtils.getString("longitude"), SpUtils.getString("Latitude"));
                            checkCameraPermission();
                        } else { // 6秒之前的位置取消掉，先重新获取位置,然后再继续拍照打卡得了
                            LoadingDialog.getInstance().show("位置获取中...",OfflineHomeActivity.this);
                            // The next call to UpdateLocation or UpdateLocationError triggers this
                            // callback. If the screen pauses first, onPause clears it.
                            locationCallback = new LocationResultCallback() {
                                @Override
                                public void onSuccess() {
                                    lastPhotoTime = System.currentTimeMillis();
                                    // 先保存位置信息
                                    saveLocationInfo("1", SpUtils.getString("longitude"), SpUtils.getString("Latitude"));
                                    checkCameraPermission();
                                    // Clearing the callback keeps later periodic fixes from
                                    // starting the check-in flow a second time.
                                    locationCallback = null;
                                    LoadingDialog.getInstance().dismiss();
                                }

                                @Override
                                public void onError(String error) {
                                    locationCallback = null;
                                    showToastError(error);
                                    LoadingDialog.getInstance().dismiss();
                                }
                            };
                        }

                    }
                });

                break;
            case R.id.attendance_out_btn:
                verifyLocationService(new LocationCheckCallback() {
                    @Override
                    public void onSuccess() {
                        // Check-out follows the same flow with direction "0" but accepts a fix up
                        // to 10 s old. A fix that is 8 s old therefore passes here but would fail
                        // the 6 s check-in test.
                        if(System.currentTimeMillis() - SpUtils.getLongRaw("systime") < 10000){
                            lastPhotoTime = System.currentTimeMillis();
                            // 先保存位置信息
                            saveLocationInfo("0", SpUtils.getString("longitude"), SpUtils.getString("Latitude"));
                            checkCameraPermission();
                        } else {// 10秒之前的位置取消掉，先重新获取位置,然后再继续拍照打卡得了
                            LoadingDialog.getInstance().show("位置获取中...",OfflineHomeActivity.this);
                            locationCallback = new LocationResultCallback() {
                                @Override
                                public void onSuccess() {
                                    lastPhotoTime = System.currentTimeMillis();
                                    // 先保存位置信息
                                    saveLocationInfo("0", SpUtils.getString("longitude"), SpUtils.getString("Latitude"));
                                    checkCameraPermission();
                                    locationCallback = null;
                                    LoadingDialog.getInstance().dismiss();
                                }

                                @Override
                                public void onError(String error) {
                                    locationCallback = null;
                                    showToastError(error);
                                    LoadingDialog.getInstance().dismiss();
                                }
                            };
                        }
                    }
                });

                break;
            case R.id.record_btn:
                // The record list opens without any location or permission check.
                GarveTraActivity.actionActivity(OfflineHomeActivity.this);
                break;
        }
    }

    private void exitPage() {
        finish();
    }


    /**
     * Called once the location permission is granted and the location service is on.
     */
    interface LocationCheckCallback {
        void onSuccess();

    }

    /**
     * Reports the outcome of waiting for a fresh fix after the cached one was found too old.
     */
    interface LocationResultCallback {
        void onSuccess();

        void onError(String error);
    }

    /**
     * Only one check runs at a time, and taps made while one is pending are dropped. Each branch
     * the listener can reach below resets locationChecking: settings, cancel, enabled and
     * permission denied.
     */
    private synchronized void verifyLocationService(LocationCheckCallback callback) {
        if (locationChecking) {
            return;
        }
        locationChecking = true;
        if (locationPermissionRequester == null) {
            locationPermissionRequester = new PermissionModel();
        }
        locationPermissionRequester.requestLocationPermission(OfflineHomeActivity.this, new PermissionModel.PermissionListener() {
            @Override
            public void onSuccess() {
                // 服务未开启跳转至设置界面
                if (!locationPermissionRequester.isLocationEnabled(OfflineHomeActivity.this)) {
                    //跳转提示
                    DialogUtil.showISureQuitDialog2(OfflineHomeActivity.this, "温馨提示", "检测到手机定位服务没有开启，为保障顺利考勤，请先去开启", "取消", "跳转开启", new DialogUtil.ISureQuitDialogClickListener() {
                        @Override
                        public void onSure() {
                            //跳转设置界面
                            DialogUtil.hideISureQuitDialog2();
                            // Opens the system location settings. The callback is not run, so the
                            // user has to tap again after turning location on.
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(intent);
                            locationChecking = false;
                        }

                        @Override
                        public void onQuit() {
                            DialogUtil.hideISureQuitDialog2();
                            locationChecking = false;
                        }
                    });
                }
                else{
                    locationChecking = false;
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(String error) {
                showToastError("由于您拒绝授权定位权限，无法拍照打卡");
                locationChecking = false;
            }
        });
    }


    /**
     * Request code 100 is the camera request sent by openCamera, and only RESULT_OK is handled.
     * For example, a tap at 0 followed by a return at 31,000 gives more than 30,000, so an error
     * toast is shown and nothing is stored. Otherwise the return time is saved under
     * "offline_project_time" and the preview screen opens. By then the camera app has written the
     * photo to photoUri.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 100) {
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastPhotoTime > 30 * 1000) {
                    showToastError("拍照时间不能超过30秒,请重新拍照");
                    return;
                }

                SpUtils.putLong("offline_project_time", currentTime);
                OfflineShowPhotoActivity.actionActivity(this);
            }
        }
    }

    public static void actionActivity(Activity activity) {
        Intent intent = new Intent(activity, OfflineHomeActivity.class);
        // If an instance is already on the back stack, the activities above it are cleared and
        // that instance is reused instead of creating a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);

    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_offline_home);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.log("OfflineHomeActivity","onDestroy");
        // Pending messages are removed before the background looper is quit, which ends the
        // thread. Setting the handler to null stops LocationHandler from rescheduling itself.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.getLooper().quit();
            handler = null;
        }
        if (locationUtils != null) {
            locationUtils.closeLocation();
            locationUtils.destroy();
            locationUtils = null;
        }

    }


    /**
     * The handler is static and holds the activity through a WeakReference, so delayed messages do
     * not keep a finished activity alive. Message 1 requests location and reposts itself after 6 s
     * while resumed, and pauses location if not resumed. Message 2 only pauses location.
     */
    static class LocationHandler extends Handler {
        WeakReference<OfflineHomeActivity> activityRef;

        public LocationHandler(Looper looper, OfflineHomeActivity activity) {
            super(looper);
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            OfflineHomeActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // These fields are read on the background thread and can be null after onDestroy,
            // hence the checks below.
            LocationUtilsNew utils = activity.locationUtils;
            LocationHandler locationHandler = activity.handler;
            switch (msg.what) {
                case 1:
                    // 处理消息
                    if (activity.resumed) {
                        if (utils != null) {
                            Logger.log("OfflineHomeActivity", "请求定位");
                            utils.openLocation();
                        }
                        if (locationHandler != null) {
                            // The queued message 1 is removed before reposting, so only one 6 s
                            // request loop is ever pending.
                            locationHandler.removeMessages(1);
                            locationHandler.sendEmptyMessageDelayed(1, 6000);
                        }
                    } else {
                        if (utils != null) {
                            Logger.log("OfflineHomeActivity", "无需定位");
                            utils.pauseLocation();
                        }
                    }
                    break;
                case 2:
                    if (utils != null) {
                        Logger.log("OfflineHomeActivity", "暂停定位");
                        utils.pauseLocation();
                    }
                    break;
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // The loading dialog is dismissed only when a tap is waiting for a fix. Dropping the
        // callback stops a later fix from opening the camera once the screen is left.
        if (locationCallback != null) {
            LoadingDialog.getInstance().dismiss();
        }
        locationCallback = null;
        resumed = false;
        scheduleLocationPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Drops any leftover callback, refreshes the record counts, and starts the location loop
        // after 1 s.
        locationCallback = null;
        resumed = true;
        refreshRecordCount();
        scheduleLocationRequest();
    }

    private void scheduleLocationPause() {
        if (handler != null) {
            // Both message kinds are removed so a pending request cannot restart the loop after a
            // pause. For example, pausing within 1 s of resuming cancels the queued message 1
            // before it fires.
            handler.removeMessages(1);
            handler.removeMessages(2);
            handler.sendEmptyMessageDelayed(2, 1000);
        }
    }

    /**
     * attendanceState is "1" for check-in and "0" for check-out, as passed by the tap handlers.
     * The coordinates are stored as the same strings they were read as from preferences.
     */
    private void saveLocationInfo(String attendanceState, String longitude, String latitude) {
        SpUtils.putString("offline_project_direction", attendanceState);
        SpUtils.putString("offline_project_log", longitude);
        SpUtils.putString("offline_project_lat", latitude);
    }


    private void scheduleLocationRequest() {
        if (handler != null) {
            handler.removeMessages(2);
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    private void checkCameraPermission() {
        if(cameraPermissionHelper == null){
            cameraPermissionHelper = new CameraPermissionHelper();
        }
        // If the camera permission is missing, the helper shows the rationale text and opens the
        // camera only after the permission is granted. A refusal shows the helper's message as a
        // toast.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
             //没有权限
            cameraPermissionHelper.requestPermission(this, "需要获取相机权限，进行照片打卡，建议选择\"仅在使用中允许\"", new CameraPermissionHelper.PermissionCallback() {
                @Override
                public void onSuccess() {
                    openCamera();
                }

                @Override
                public void onError(String message) {
                    showToastError(message);
                }
            });
        } else {
            // 已经拥有相机访问权限
            openCamera();
        }
    }

    /**
     * Creates the temporary photo folder if needed and builds a content URI for the output file.
     * The camera intent carries two extras asking for the front camera. If no app can handle the
     * intent, nothing is started and no result comes back.
     */
    private void openCamera(){
        String dir = AppTakePhotoPath.getAppTakePhotoTmpDir(OfflineHomeActivity.this);
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        String path = AppTakePhotoPath.getAppTakePhotoTmpPath(OfflineHomeActivity.this);
        File savedPhoto = new File(path);
        photoUri = FileUriHelper.getUri(this, savedPhoto);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) != null) {
            intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
            intent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(intent, 100);
        }
    }


    /**
     * Reads the project id and worker info from preferences and looks up the project name in the
     * cached OFFLINE_PROJECT_PARAM JSON. The values are then copied to the "offline_project_*"
     * keys. If the JSON is missing or no entry matches, projectName keeps its current value, which
     * starts as "".
     */
    void loadProjectInfo() {
        projectId = SpUtils.getString("projectId");
        String workid = SpUtils.getString("id_worker");
        String workname = SpUtils.getString("NAME_WORKER");
        // 从缓存的项目列表中取当前项目名称
        OfflineFromH5Param param = JsonUtils.fromJson(SpUtils.getString("OFFLINE_PROJECT_PARAM"), OfflineFromH5Param.class);
        if (param != null) {
            try {
                if (param.getProjectListData() != null) {
                    for (OfflineFromH5Param.ProjectInfo projectInfo : param.getProjectListData()) {
                        // equals is called on each entry's id. A null id on an entry throws, the
                        // catch below ends the scan, and the name stays unchanged.
                        if (projectInfo.getProjectId().equals(projectId)) {
                            projectName = projectInfo.getProjectName();
                            break;
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        projectTv.setText(projectName);
        SpUtils.putString("offline_project_id", projectId);
        SpUtils.putString("offline_project_name", projectName);
        SpUtils.putString("offline_project_worker_id", workid);
        SpUtils.putString("offline_project_worker_name", workname);
    }


    void refreshRecordCount() {
        // Counts every unuploaded GarveTraUploadNo row for this worker, whatever the date.
        int totalNum = LitePal.where("deviceWorkerId = ? ", workerId).count(GarveTraUploadNo.class);
        // 获取当天开始时间
        Calendar calendar = Calendar.getInstance();
        // Today's window runs from local midnight to 23:59:59.999 in the device time zone. Both
        // bounds are passed as strings, and BETWEEN includes both ends.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long todayStart = calendar.getTimeInMillis();
        // 获取当天结束时间
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        long todayEnd = calendar.getTimeInMillis();
        int todayNum = LitePal.where("deviceWorkerId = ? and attendanceTime BETWEEN ? AND ?", workerId, String.valueOf(todayStart), String.valueOf(todayEnd)).count(GarveTraUploadNo.class);
        String placeTextView = new StringBuffer().append("拍照打卡未上传记录：")
                .append("总共(").append(totalNum).append(")")
                .append(" | ")
                .append("今日有").append(todayNum).append("条").toString();

        // 设置下划线
        SpannableString spannableString = new SpannableString(placeTextView);
        // The underline covers the whole text, from index 0 to its full length.
        spannableString.setSpan(new UnderlineSpan(), 0, placeTextView.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        recordCountTv.setText(spannableString);

    }
}
