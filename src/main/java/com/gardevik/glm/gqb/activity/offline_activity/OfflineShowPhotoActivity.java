/*
 * Shows the temp photo from the capture page beside the project, worker, coordinates, direction
 * and capture time read from shared preferences, and turns a confirm tap into a stored offline
 * attendance record. onCreate fills the views and loads the temp image through Glide. On confirm,
 * saveAttendance compresses the temp file, decodes the result with loadBitmap and deletes the
 * compressed file. It then writes the bitmap under a name built from workerId and the stored
 * capture time, saves a GarveTraUploadNo row and returns to OfflineHomeActivity. The saving flag
 * blocks repeated saves until showSaveError clears it.
 */
package com.gardevik.glm.gqb.activity.offline_activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.gardevik.glm.mobile.app_part.R;
import com.gardevik.glm.mobile.app_part.base_mvp.MVPBaseActivity;
import com.gardevik.glm.mobile.app_part.utils.AppTakePhotoPath;
import com.gardevik.glm.mobile.mobile_http_api.utils.SpUtils;
import com.gardevik.unifyface.mysql.sqlmodel.GarveTraUploadNo;

import compress.CompressListener;
import compress.ImageCompressor;
import image.ImageUtils;
import loading.LoadingDialog;
import logging.Logger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class OfflineShowPhotoActivity extends MVPBaseActivity implements View.OnClickListener {
    /**
     * Read from "id_worker" in onCreate; it becomes the prefix of the record id and the record's
     * DeviceWorkerId, separate from the attendance worker id stored under
     * "offline_project_worker_id".
     */
    private String workerId;
    private LinearLayout backButton;
    private TextView titleView;
    private LinearLayout cancelButton;
    private LinearLayout confirmButton;
    private ImageView previewImage;
    private TextView projectNameView;
    private TextView workerNameView;
    private TextView logView;
    private TextView latView;
    private TextView timeView;
    private TextView dateView;
    private TextView directionView;
    /**
     * 是否正在保存
     */
    boolean saving = false;


    /**
     * Formats the capture time saved by the take-photo page under "offline_project_time", not the
     * current time, so the preview shows the same instant that saveAttendance writes into the
     * record.
     */
    private void updateDateTime() {
        // 格式化日期和时间
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
        Date currentDate = new Date(SpUtils.getLong("offline_project_time"));
        // 获取当前时间

        String currentTime = timeFormat.format(currentDate); // 格式化后的时间
        // 获取当前日期
        String currentDateString = dateFormat.format(currentDate); // 格式化后的日期

        Logger.debug("CurrentDateTime", "当前日期: " + currentDateString + " 当前时间: " + currentTime);

        timeView.setText("" + currentTime);
        dateView.setText("" + currentDateString);
    }

    /**
     * 保存考勤数据
     */
    private synchronized void saveAttendance() {
        // The synchronized method plus this flag stop a second confirm tap from starting another
        // compression; the flag stays set on success, because the page finishes, and only
        // showSaveError resets it.
        if (saving)
            return;

        LoadingDialog.getInstance().show("考勤数据保存中...", this);
        saving = true;
        // The compressor writes its output into the temp file's own directory. Its listener ends
        // in one of two ways: saving the record and leaving the page, or calling showSaveError.
        File tmp = new File(AppTakePhotoPath.getAppTakePhotoTmpPath(this));
        //图片压缩
        ImageCompressor.of(tmp, tmp.getParentFile())
                .setMaxSize(200)
                .setLevel(4).start(new CompressListener() {
                    @Override
                    public void onStart() {
                        Logger.info("OfflineShowPhotoActivity", "start");
                    }

                    @Override
                    public void onSuccess(File file) {
                        Logger.error("OfflineShowPhotoActivity", "压缩成功");
                        // The bitmap is decoded before the compressed file is deleted on the next
                        // lines, because after that the bitmap is the only copy of the compressed
                        // image.
                        Bitmap bitmap = loadBitmap(file.getAbsolutePath());
                        if (file.exists()) {
                            file.delete();
                        }

                        long currentDate = SpUtils.getLong("offline_project_time");
                        // The record id joins the device worker id and the capture millis; for
                        // example, workerId "w1" and time 1000 give id "w1_1000" and image name
                        // "w1_1000.jpg".
                        String recordId = workerId + "_" + currentDate;
                        String recordImageName = recordId + ".jpg";
                        // The image name is appended directly to the returned directory path
                        // string; the record is created only if this write reports success.
                        boolean isSucc = ImageUtils.saveBitmap(bitmap, AppTakePhotoPath.getAppTakePhotoPath(OfflineShowPhotoActivity.this) + recordImageName);
                        if (isSucc) {
                            GarveTraUploadNo garveTraUploadNo = new GarveTraUploadNo();
                            // A new record starts with the business error flag "0" and an upload
                            // failure count of 0. All other fields are copied from the preferences
                            // written by the earlier offline pages.
                            garveTraUploadNo.setIsBusinessError("0");
                            garveTraUploadNo.setAttendanceId(recordId);
                            garveTraUploadNo.setAttendanceTime(currentDate);
                            garveTraUploadNo.setProjectId(SpUtils.getString("offline_project_id"));
                            garveTraUploadNo.setProjectName(SpUtils.getString("offline_project_name"));
                            garveTraUploadNo.setAttendanceImageName(recordImageName);
                            garveTraUploadNo.setDeviceWorkerId(workerId);
                            garveTraUploadNo.setAttendanceWorkerId(SpUtils.getString("offline_project_worker_id"));
                            garveTraUploadNo.setAttendanceWorkerName(SpUtils.getString("offline_project_worker_name"));
                            garveTraUploadNo.setLatitude(SpUtils.getString("offline_project_lat"));
                            garveTraUploadNo.setLongitude(SpUtils.getString("offline_project_log"));
                            garveTraUploadNo.setDirection(SpUtils.getString("offline_project_direction"));
                            garveTraUploadNo.setUploadFailTimeCount(0);
                            garveTraUploadNo.save();

                            // The dialog is dismissed here only on success; on failure
                            // showSaveError dismisses it instead. Home is opened before finish so
                            // that back does not return to this preview.
                            LoadingDialog.getInstance().dismiss();
                            OfflineHomeActivity.actionActivity(OfflineShowPhotoActivity.this);
                            finish();
                        } else {
                            showSaveError("保存图片失败");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.error("OfflineShowPhotoActivity", "压缩失败" + e.getMessage());
                        showSaveError("压缩失败" + e.getMessage());
                    }
                });


    }

    /**
     * This can be called from the compressor's callback thread, so only the flag reset runs on the
     * calling thread. The toast and the dialog dismissal are posted to the UI thread.
     */
    private void showSaveError(String msg) {
        saving = false;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToastError("保存考勤失败" + msg);
                LoadingDialog.getInstance().dismiss();
            }
        });

    }

    /**
     * No extras are passed; everything this page shows or saves comes from shared preferences and
     * the fixed temp photo path.
     */
    public static void actionActivity(Activity from) {
        Intent intent = new Intent(from, OfflineShowPhotoActivity.class);
        from.startActivity(intent);
    }

    /**
     * Cancel, the top back button and the system back press all end here. They only finish the
     * page and store nothing.
     */
    private void closePage() {
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_layout) {
            closePage();
        } else if (id == R.id.cancel_btn) {
            closePage();
        } else if (id == R.id.confirm_btn) {
            saveAttendance();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info("OfflineShowPhotoActivity", "当前页面onCreate  OfflineShowPhotoActivity");
        Window window = getWindow();
        // Lets the window draw the status bar background so that the offline action bar color can
        // be applied to it.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.bg_home_offline_action_bar));
        workerId = SpUtils.getString("id_worker");
        backButton = findViewById(R.id.back_layout);
        backButton.setOnClickListener(this);

        titleView = findViewById(R.id.title);
        titleView.setText("照片预览");

        cancelButton = findViewById(R.id.cancel_btn);
        cancelButton.setOnClickListener(this);

        confirmButton = findViewById(R.id.confirm_btn);
        confirmButton.setOnClickListener(this);

        previewImage = findViewById(R.id.review_im);

        projectNameView = findViewById(R.id.project_tv);
        projectNameView.setText("" + SpUtils.getString("offline_project_name"));

        workerNameView = findViewById(R.id.name_tv);
        workerNameView.setText("" + SpUtils.getString("offline_project_worker_name"));

        logView = findViewById(R.id.log_tv);
        logView.setText("经度:" + SpUtils.getString("offline_project_log"));

        latView = findViewById(R.id.lat_tv);
        latView.setText("纬度:" + SpUtils.getString("offline_project_lat"));

        timeView = findViewById(R.id.time_tv);
        dateView = findViewById(R.id.date_tv);
        directionView = findViewById(R.id.direction_tv);
        // Only the value "1" shows 进场; any other value, including an empty or missing one, shows
        // 出场.
        if ("1".equals(SpUtils.getString("offline_project_direction"))) {
            directionView.setText("进场");
        } else {
            directionView.setText("出场");
        }
        updateDateTime();

        // Every capture reuses the same temp path, so both caches are skipped; a cached decode
        // could otherwise show an earlier photo for the same path.
        Glide.with(this)
                .load(AppTakePhotoPath.getAppTakePhotoTmpPath(this))
                .skipMemoryCache(true)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                .into(previewImage);

        // The system back press is routed to closePage, so it behaves the same as the cancel
        // button.
        OnBackPressedDispatcher onBackPressedDispatcher = this.getOnBackPressedDispatcher();
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                closePage();
            }
        };
        onBackPressedDispatcher.addCallback(onBackPressedCallback);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.info("OfflineShowPhotoActivity", "onDestroy");

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_offline_show_photo);
    }

    //加载本地图片
    public Bitmap loadBitmap(String url) {
        // Returns null when the file cannot be opened or read, and also when BitmapFactory cannot
        // decode its bytes; the default options decode at full size.
        Bitmap bm = null;
        InputStream is = null;
        try {
            is = new FileInputStream(url);
            BitmapFactory.Options options = new BitmapFactory.Options();

            Bitmap bitmap = BitmapFactory.decodeStream(new BufferedInputStream(is), null, options);
            bm = bitmap;
            is.close();//关闭流
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bm;
    }
}
