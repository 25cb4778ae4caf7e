/*
 * Live front-camera page with a running clock where the worker takes the attendance photo.
 * onCreate fills the labels from preferences, starts a clock loop on the main-looper uiHandler and
 * requests camera permission if it is missing. onResume, or a granted permission, arms a 15-second
 * timeout that returns home and opens the camera. takePhoto stops the clock, stores the last
 * displayed tick time under "offline_project_time" and requests a JPEG. onPictureTaken writes it
 * to the temp path, rewrites it through ImageUtils.transformBitmap and opens
 * OfflineShowPhotoActivity. Touch-to-focus uses its own focusHandler with a 1-second timeout, and
 * the focusing and capturing flags keep focus and capture from overlapping.
 */
package com.gardevik.glm.gqb.activity.offline_activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.core.content.ContextCompat;

import com.gardevik.glm.mobile.app_part.R;
import com.gardevik.glm.mobile.app_part.base_mvp.MVPBaseActivity;
import com.gardevik.glm.mobile.app_part.utils.AppTakePhotoPath;
import com.gardevik.glm.mobile.mobile_http_api.utils.SpUtils;
import com.rmondjone.camera.CameraPreview;
import com.rmondjone.camera.OverCameraView;

import image.ImageUtils;
import loading.LoadingDialog;
import logging.Logger;
import app.permission.CameraPermissionHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class OfflineTakePhotoActivity extends MVPBaseActivity implements View.OnClickListener {
    private LinearLayout backButton;
    private TextView titleView;

    private FrameLayout previewLayout;
    private CameraPreview cameraPreview;
    private Camera camera;
    /**
     * Used only for focus timeouts. It is kept apart from uiHandler so that removing clock or
     * timeout messages never cancels a pending focus timeout, and the reverse.
     */
    private Handler focusHandler = new Handler();
    private Runnable focusRunnable;
    private OverCameraView focusView;
    /**
     * Set on each touch-down and cleared either by the autofocus callback or by onFocusTimeout;
     * while it is set, further touches start no new focus.
     */
    private boolean focusing;
    /**
     * Set by takePhoto and cleared only by showCaptureError; while it is set, taps on the capture
     * button and focus requests are ignored.
     */
    private boolean capturing;

    private LinearLayout takeButton;

    private TextView projectNameView;
    private TextView workerNameView;
    private TextView logView;
    private TextView latView;
    private TextView timeView;
    private TextView dateView;
    private TextView directionView;
    private Handler uiHandler;

    /**
     * These are constant variables, which lets handleMessage use them as switch case labels.
     */
    private final int clockMessage = 1000;
    private final int timeoutMessage = 2000;
    /**
     * Reached from the back button, the system back press and the 15-second inactivity timeout.
     */
    private void returnHome() {
        // 实现关闭页面的逻辑
        OfflineHomeActivity.actionActivity(this);
        finish();
    }

    /**
     * Creates the temp directory if needed, writes the raw JPEG bytes, then, inside finally,
     * decodes, transforms and overwrites the same file before opening the preview page. Any
     * failure goes to showCaptureError.
     */
    private void saveTakenPhoto(byte[] bytes) {

        String dirString = AppTakePhotoPath.getAppTakePhotoTmpDir(this);
        File dir = new File(dirString);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        String takePhotoTmp = AppTakePhotoPath.getAppTakePhotoTmpPath(this);
        File takePhotoTmpFile = new File(takePhotoTmp);

        FileOutputStream fileOutputStream = null;
        boolean written = false;
        try {
            fileOutputStream = new FileOutputStream(takePhotoTmpFile);
            fileOutputStream.write(bytes);
            // Set only after write returns, so the transform step in finally runs only on a
            // complete file; a failed write has already been reported by the catch block.
            written = true;

        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("OfflineTakePhotoActivity", "拍照异常" + e.getMessage());
            showCaptureError("拍照异常" + e.getMessage());
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                    // Once the bytes were written, the raw capture is decoded, transformed and
                    // written back over the same temp file. Only then does the preview page open.
                    if (written) {
                        Bitmap timeBit = ImageUtils.transformBitmap(1, BitmapFactory.decodeFile(takePhotoTmp));
                        ImageUtils.saveBitmap(timeBit, takePhotoTmp);
                        // This runs from the finally block, so the preview page opens only when
                        // closing the stream, decoding and re-saving all succeed.
                        openShowPhoto();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.error("OfflineTakePhotoActivity", "拍照错误" + e.getMessage());
                    showCaptureError("拍照错误" + e.getMessage());
                }
            }
        }
    }

    /**
     * Removing before re-posting keeps at most one pending timeout. It is called only from
     * onResume and from a granted permission, so it counts from when the page is shown, not from
     * the last touch; resuming at t=0 returns home at t=15s.
     */
    private void resetTimeout() {
        if (uiHandler != null) {
            uiHandler.removeMessages(timeoutMessage);
            uiHandler.sendEmptyMessageDelayed(timeoutMessage, 1000 * 15);
        }
    }

    private void openShowPhoto() {

        OfflineShowPhotoActivity.actionActivity(this);
        finish();

    }

    /**
     * Overwritten on each clock tick, so it always holds the millis of the time currently shown,
     * which takePhoto stores as the capture time.
     */
    long startTime = System.currentTimeMillis();

    /**
     * Each call posts exactly one next tick 1000 ms later, which makes a self-rescheduling loop.
     * takePhoto removes pending ticks and showCaptureError posts one again, so only one chain runs
     * at a time.
     */
    private void updateClock() {
        // 格式化日期和时间
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
        startTime = System.currentTimeMillis();
        Date currentDate = new Date(startTime);
        // 获取当前时间

        String currentTime = timeFormat.format(currentDate); // 格式化后的时间
        // 获取当前日期
        String currentDateString = dateFormat.format(currentDate); // 格式化后的日期

        Logger.debug("CurrentDateTime", "当前日期: " + currentDateString + " 当前时间: " + currentTime);

        timeView.setText(currentTime);
        dateView.setText(currentDateString);

        // uiHandler is null after onDestroy, so the loop stops instead of rescheduling.
        if (uiHandler != null) {
            uiHandler.sendEmptyMessageDelayed(clockMessage, 1000);
        }
    }

    /**
     * Runs 1 second after a touch unless onAutoFocus has removed it first. Clearing focusing lets
     * the next touch start a new focus.
     */
    private void onFocusTimeout() {
        Toast.makeText(this, "自动聚焦超时,请调整合适的位置拍摄！", Toast.LENGTH_SHORT).show();
        focusing = false;
        focusView.setFoucuing(false);
        focusView.c();
    }

    /**
     * The camera parameter is not used; the preview is stopped through the field. saveTakenPhoto
     * has already opened the preview page by this point, unless it failed.
     */
    private void onPictureTaken(byte[] data, Camera camera) {
        saveTakenPhoto(data);
        LoadingDialog.getInstance().dismiss();
        this.camera.stopPreview();
    }

    /**
     * 拍照失败事件
     *
     * @param message 错误消息
     */
    private void showCaptureError(String message) {
        if (uiHandler != null) {
            uiHandler.sendEmptyMessageDelayed(clockMessage, 1000);
        }
        showToastError(message);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                capturing = false;
                startPreview();
            }
        });


    }

    /**
     * 同步拍照
     */
    private synchronized void takePhoto() {
        // The synchronized method and this flag let only one capture run; repeated taps during
        // processing return here.
        if (capturing)
            return;

        if (uiHandler != null) {
            uiHandler.removeMessages(clockMessage);
        }
        // Stores the time of the last clock tick, not the moment of the tap; for example, if the
        // tick was at 08:00:05.000 and the tap at 08:00:05.700, the .000 value is saved, matching
        // the time on screen.
        SpUtils.putLong("offline_project_time", startTime);
        LoadingDialog.getInstance().show("照片处理中...", this);
        capturing = true;
        if (camera != null) {
            // Only the JPEG callback is supplied; the shutter, raw and postview callbacks are
            // null.
            camera.takePicture(null, null, null, (data, camera1) -> onPictureTaken(data, camera1));
        }


    }

    /**
     * Bound to the main looper, so updateClock and returnHome always change views and start
     * activities on the UI thread.
     */
    private void initUIHandler() {
        if (uiHandler == null) {
            uiHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case clockMessage:
                            updateClock();
                            break;
                        case timeoutMessage:
                            returnHome();
                            break;
                    }
                }
            };
        }
    }

    /**
     * Called from onResume, from a granted permission and after capture errors. Each time, it
     * swaps in a freshly opened camera and new views.
     */
    private void startPreview() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each call removes the views of any camera already held and releases it, then
                // opens the front camera and adds new preview and focus views to the layout.
                if (camera != null) {
                    previewLayout.removeView(cameraPreview);
                    previewLayout.removeView(focusView);
                    camera.release();
                }
                // Opens the camera without checking whether one is already held elsewhere; the
                // views created next are tied to this camera instance.
                camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
                cameraPreview = new CameraPreview(OfflineTakePhotoActivity.this, camera);
                focusView = new OverCameraView(OfflineTakePhotoActivity.this);
                previewLayout.addView(cameraPreview);
                previewLayout.addView(focusView);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_layout) {
            returnHome();
        } else if (id == R.id.take_photo_button) {
            takePhoto();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.info("OfflineTakePhotoActivity", "当前页面onCreate  OfflineTakePhotoActivity");

        backButton = findViewById(R.id.back_layout);
        backButton.setOnClickListener(this);

        takeButton = findViewById(R.id.take_photo_button);
        takeButton.setOnClickListener(this);

        titleView = findViewById(R.id.title);
        titleView.setText("拍照打卡");

        projectNameView = findViewById(R.id.project_tv);
        projectNameView.setText("项目名称:" + SpUtils.getString("offline_project_name"));

        workerNameView = findViewById(R.id.name_tv);
        workerNameView.setText("姓名:" + SpUtils.getString("offline_project_worker_name"));

        logView = findViewById(R.id.log_tv);
        logView.setText("经度:" + SpUtils.getString("offline_project_log"));

        latView = findViewById(R.id.lat_tv);
        latView.setText("纬度:" + SpUtils.getString("offline_project_lat"));

        timeView = findViewById(R.id.time_tv);
        dateView = findViewById(R.id.date_tv);
        directionView = findViewById(R.id.direction_tv);
        if ("1".equals(SpUtils.getString("offline_project_direction"))) {
            directionView.setText("进场");
        } else {
            directionView.setText("出场");
        }

        // The handler must exist before the first updateClock, because updateClock schedules the
        // next tick only when uiHandler is non-null; in the other order the clock would show once
        // and stop.
        initUIHandler();
        updateClock();
        previewLayout = findViewById(R.id.camera_preview_layout);

        permissionHelper = new CameraPermissionHelper();

        // Permission is requested only when it is missing. When it is already granted, onResume
        // opens the camera instead.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // 没有相机权限，向用户请求权限
            permissionHelper.requestPermission(this, "需要获取相机权限，进行照片打卡，建议选择\"仅在使用中允许\"", new CameraPermissionHelper.PermissionCallback() {
                @Override
                public void onSuccess() {
                    resetTimeout();
                    startPreview();

                }

                @Override
                public void onError(String message) {
                    // A denial closes the page without going to the home page.
                    finish();
                }
            });
        }

        OnBackPressedDispatcher onBackPressedDispatcher = this.getOnBackPressedDispatcher();
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                returnHome();
            }
        };
        onBackPressedDispatcher.addCallback(onBackPressedCallback);
    }

    /**
     * Clearing all messages stops both the clock loop and the inactivity timeout. Nulling the
     * handler makes later calls to updateClock, resetTimeout and showCaptureError skip posting.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.info("OfflineTakePhotoActivity", "onDestroy");

        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }

    }

    private CameraPermissionHelper permissionHelper;

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreate and on every return to the page; with permission granted, it rearms
        // the timeout and reopens the camera.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            resetTimeout();
            startPreview();
        }
    }

    /**
     * Whichever of this callback or onFocusTimeout comes first resets the focus state; this one
     * also removes the pending timeout so that no timeout toast follows a completed focus.
     */
    private Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        //自动聚焦回调
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            //重置对焦状态
            focusing = false;
            focusView.setFoucuing(false);
            focusView.c();
            //移除对焦超时任务
            focusHandler.removeCallbacks(focusRunnable);
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touch-down starts focusing. The flag is set even when there is no camera or a
        // capture is running, and the 1-second timeout then clears it again.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (focusing) {
                //自动聚焦已开启，直接返回无操作
                return super.onTouchEvent(event);
            }
            float motionX = event.getX();
            float motionY = event.getY();
            //开启自动聚焦标识
            focusing = true;
            if (camera != null && !capturing) {
                //开启重设相机聚焦参数,并开始聚焦
                focusView.i(camera, autoFocusCallback, motionX, motionY);
            }
            //开启对焦超时任务
            focusRunnable = () -> onFocusTimeout();
            // Each new focus replaces focusRunnable, but touches are ignored while focusing, so at
            // most one timeout is pending.
            focusHandler.postDelayed(focusRunnable, 1000);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_offline_take_photo);
    }

}
