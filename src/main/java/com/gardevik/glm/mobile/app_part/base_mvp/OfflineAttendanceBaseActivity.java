/*
 * Uploads offline attendance records stored locally through LitePal, on a dedicated background
 * HandlerThread. startUploadDelay queues a message, and OfflineAttendanceHandler receives it on
 * that thread and runs uploadOfflineAttendance. That method sends each pending record of the
 * logged-in worker to the server, moves successes into the success table and marks failures,
 * reporting progress to an optional listener. onCreate must run first, since it reads the worker
 * id and cloud mode from SpUtils and creates the handler; onDestroy drops the listener and quits
 * the thread.
 */
package com.gardevik.glm.mobile.app_part.base_mvp;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.gardevik.glm.mobile.app_part.activity.update_app.UpdateAppBaseActivity;
import com.gardevik.glm.mobile.app_part.utils.AppTakePhotoPath;
import com.gardevik.glm.mobile.app_part.utils.BitmapUtil;
import com.gardevik.glm.mobile.mobile_http_api.net.DataModel;
import com.gardevik.glm.mobile.mobile_http_api.net.Result;
import com.gardevik.glm.mobile.mobile_http_api.utils.SpUtils;
import com.gardevik.unifyface.mysql.sqlmodel.GarveTraUploadNo;
import com.gardevik.unifyface.mysql.sqlmodel.GarveTraUploadSuccess;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

import logging.Logger;

public class OfflineAttendanceBaseActivity extends UpdateAppBaseActivity {
    private static final String TAG = "OfflineAttendanceBaseActivity";
    /**
     * Intent extra keys read in onCreate; both flags default to false when the extra is absent.
     */
    public static final String HAS_MESSAGE = "has_message";
    public static final String IS_COMPANY = "is_company";
    /**
     * Chosen in onCreate from the stored envCode and passed to every upload call.
     */
    boolean isPrivateCloud = false;
    public String workerId;//当前登录用户的ID
    public boolean isCompany = false;
    public boolean hasNewMessage = false;//当前登录用户是否存在未读消息
    public boolean isAutoUploadOfflineAttendances = false;//当前是否是自动上传离线考勤,如果是手动上传，则视为不管当前是否有业务层错误都要挨个上传
    /**
     * Message code handled by OfflineAttendanceHandler; queued copies are also removed when an
     * upload is already running.
     */
    private static final int UPLOAD_ATTENDANCE = 100;
    OfflineAttendanceUploadListener offlineAttendanceUploadListener;
    private OfflineAttendanceHandler mOfflineAttendanceHandler;
    boolean isUploading = false;//同一时间只允许进行一次上传

    /**
     * 要处理的离线考勤数据是SQLite中的OfflineRecordUploadNo表对应的数据
     * 处理成功会移动到SQLite中的OfflineRecordUploadSuccess表中，并将SQLite中的OfflineRecordUploadNo表中的数据删除
     * 处理失败会记录中SQLite中的OfflineRecordUploadNo表的isBusinessError字段(是否是业务逻辑错误)
     */
    private void uploadOfflineAttendance() {
        // A request that arrives during an upload is dropped, and any further queued upload
        // messages are cleared rather than run afterwards.
        if (isUploading) {
            Logger.log(TAG, "正在上传");
            mOfflineAttendanceHandler.removeMessages(UPLOAD_ATTENDANCE);
            return;
        }
        isUploading = true;
        List<GarveTraUploadNo> garveTraUploadNoList = new ArrayList<>();
        // Automatic runs skip records already marked with isBusinessError "1", so a rejected
        // record is retried only by a manual upload; both queries return the newest id first.
        if (isAutoUploadOfflineAttendances) {
            garveTraUploadNoList = LitePal
                    .order("id desc")
                    .where("deviceWorkerId = ? and isBusinessError = ?", workerId, "0")
                    .find(GarveTraUploadNo.class);
        } else {
            garveTraUploadNoList = LitePal
                    .order("id desc")
                    .where("deviceWorkerId = ? ", workerId)
                    .find(GarveTraUploadNo.class);
        }
        // Counters and messages accumulate across the whole loop and are passed to the listener
        // after each record.
        int successTimes = 0;
        int failTimes = 0;
        List<String> errorMessages = new ArrayList<>();
        if (garveTraUploadNoList != null) {
            int size = garveTraUploadNoList.size();
            Logger.log(TAG, "处理总数：" + size);
            for (int i = 0; i < size; i++) {
                Logger.log(TAG, "当前处理：" + i);

                GarveTraUploadNo garveTraUploadNo = garveTraUploadNoList.get(i);
                // The image path is the app photo directory plus the stored image name; the file
                // is read and Base64-encoded again for each record.
                String filePath = AppTakePhotoPath.getAppTakePhotoPath(OfflineAttendanceBaseActivity.this) + garveTraUploadNo.getAttendanceImageName();
                Bitmap bitmap = BitmapUtil.getBitmap(filePath);
                String base64String = BitmapUtil.bitmapToBase64(bitmap);
                String longitude = garveTraUploadNo.getLongitude();
                String latitude = garveTraUploadNo.getLatitude();
                String direction = garveTraUploadNo.getDirection();
                // Shadows the field: this is the worker who checked in, while the field holds the
                // device user used in the query above.
                String workerId = garveTraUploadNo.getAttendanceWorkerId();
                String attendanceTime = garveTraUploadNo.getAttendanceTime() + "";
                String projectId = garveTraUploadNo.getProjectId();
                try {
                    Result faceCheckInOfflineResult = DataModel.faceCheckInOffline(
                            projectId,
                            isPrivateCloud,
                            base64String, longitude, latitude, direction, workerId, attendanceTime);
                    // On success every stored field is copied into a GarveTraUploadSuccess row
                    // stamped with the current time; it is saved before the pending row is
                    // deleted, so a failure between the two steps leaves the record in both tables
                    // rather than in neither.
                    if (faceCheckInOfflineResult.isSuccess()) {
                        GarveTraUploadSuccess garveTraUploadSuccess = new GarveTraUploadSuccess();
                        garveTraUploadSuccess.setAttendanceId(garveTraUploadNo.getAttendanceId());
                        garveTraUploadSuccess.setAttendanceTime(garveTraUploadNo.getAttendanceTime());
                        garveTraUploadSuccess.setProjectId(garveTraUploadNo.getProjectId());
                        garveTraUploadSuccess.setProjectName(garveTraUploadNo.getProjectName());
                        garveTraUploadSuccess.setAttendanceImageName(garveTraUploadNo.getAttendanceImageName());
                        garveTraUploadSuccess.setDeviceWorkerId(garveTraUploadNo.getDeviceWorkerId());
                        garveTraUploadSuccess.setAttendanceWorkerId(garveTraUploadNo.getAttendanceWorkerId());
                        garveTraUploadSuccess.setAttendanceWorkerName(garveTraUploadNo.getAttendanceWorkerName());
                        garveTraUploadSuccess.setLatitude(garveTraUploadNo.getLatitude());
                        garveTraUploadSuccess.setLongitude(garveTraUploadNo.getLongitude());
                        garveTraUploadSuccess.setDirection(garveTraUploadNo.getDirection());
                        garveTraUploadSuccess.setUploadFailTimeCount(garveTraUploadNo.getUploadFailTimeCount());
                        garveTraUploadSuccess.setRecentUploadFailTime(garveTraUploadNo.getRecentUploadFailTime());
                        garveTraUploadSuccess.setRecentUploadSuccessTime(System.currentTimeMillis());
                        garveTraUploadSuccess.save();
                        garveTraUploadNo.delete();
                        successTimes++;
                        Logger.log(TAG, "离线考勤上传成功");
                    } else {
                        // A server rejection is marked as business error "1", so later automatic
                        // uploads skip it; the fail count and fail time are bumped and the server
                        // message is stored.
                        garveTraUploadNo.setIsBusinessError("1");
                        garveTraUploadNo.setUploadFailTimeCount(garveTraUploadNo.getUploadFailTimeCount() + 1);
                        garveTraUploadNo.setRecentUploadFailTime(System.currentTimeMillis());
                        garveTraUploadNo.setUploadErrorMsg(faceCheckInOfflineResult.getMessage());
                        garveTraUploadNo.save();
                        failTimes++;
                        errorMessages.add(faceCheckInOfflineResult.getMessage());
                        Logger.log(TAG, "离线考勤上传失败：" + faceCheckInOfflineResult.getMessage());
                    }
                    // Per-record progress with isOver false; it runs on the upload thread, not the
                    // UI thread.
                    if (offlineAttendanceUploadListener != null) {
                        offlineAttendanceUploadListener.onChange(false, successTimes, failTimes, errorMessages);
                    }
                } catch (Exception e) {
                    // An exception keeps isBusinessError "0", so automatic uploads retry the
                    // record. A host-resolution failure is stored as a fixed network-error text,
                    // while the raw exception message still goes to errorMessages.
                    garveTraUploadNo.setIsBusinessError("0");
                    garveTraUploadNo.setUploadFailTimeCount(garveTraUploadNo.getUploadFailTimeCount() + 1);
                    garveTraUploadNo.setRecentUploadFailTime(System.currentTimeMillis());
                    String errorMessage = "";
                    if (e.getMessage() != null && e.getMessage().contains("Unable to resolve host")) {
                        errorMessage = "设备网络异常";
                    } else {
                        errorMessage = e.getMessage();
                    }
                    garveTraUploadNo.setUploadErrorMsg(errorMessage);
                    garveTraUploadNo.save();
                    failTimes++;
                    errorMessages.add(e.getMessage());
                    if (offlineAttendanceUploadListener != null) {
                        offlineAttendanceUploadListener.onChange(false, successTimes, failTimes, errorMessages);
                    }
                    Logger.log(TAG, "离线考勤上传失败：" + e.getMessage());
                }
            }
        }
        // The final callback with isOver true is sent even when the query found no records, with
        // both counts at zero.
        if (offlineAttendanceUploadListener != null) {
            offlineAttendanceUploadListener.onChange(true, successTimes, failTimes, errorMessages);
        }
        Logger.log(TAG, "上传完成");
        isUploading = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hasNewMessage = getIntent().getBooleanExtra(HAS_MESSAGE, false);
        isCompany = getIntent().getBooleanExtra(IS_COMPANY, false);
        Logger.log(TAG, TAG + " onCreate");
        // The logged-in user's id, used to filter the pending records.
        workerId = SpUtils.getString("id_worker");

        // Uploads run on this thread so network and database work stays off the main thread; its
        // looper is quit in onDestroy.
        HandlerThread mOfflineAttendanceThread = new HandlerThread("OfflineAttendanceHandler");
        mOfflineAttendanceThread.start();
        mOfflineAttendanceHandler = new OfflineAttendanceHandler(mOfflineAttendanceThread.getLooper(), this);

        String envCode = SpUtils.getString("envCode");
        // No envCode, or one of the three listed codes, means isPrivateCloud false; any other
        // non-empty code means true.
        if (TextUtils.isEmpty(envCode)) {
            isPrivateCloud = false;
        } else {
            if (envCode.equals("glm-prod-pre-register")
                    || envCode.equals("glm-test-pre-register")
                    || envCode.equals("fat")) {
                isPrivateCloud = false;
            } else {
                isPrivateCloud = true;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * May be set at any time; it is cleared in onDestroy.
     */
    public void setOfflineAttendanceListener(OfflineAttendanceUploadListener offlineAttendanceUploadListener) {
        this.offlineAttendanceUploadListener = offlineAttendanceUploadListener;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (offlineAttendanceUploadListener != null) {
            offlineAttendanceUploadListener = null;
        }
        if (mOfflineAttendanceHandler != null) {
            // Clearing the queue before quitting the looper stops pending uploads from starting;
            // an upload already in progress runs to its end.
            mOfflineAttendanceHandler.removeCallbacksAndMessages(null);
            mOfflineAttendanceHandler.getLooper().quit();
            mOfflineAttendanceHandler = null;
        }
    }

    public void startUploadDelay() {
        // Sends with no delay; it needs onCreate to have run and onDestroy not yet, because the
        // handler is null otherwise.
        mOfflineAttendanceHandler.sendEmptyMessage(UPLOAD_ATTENDANCE);
    }

    class OfflineAttendanceHandler extends Handler {
        /**
         * A weak reference, so queued messages do not keep a destroyed activity reachable.
         */
        WeakReference<OfflineAttendanceBaseActivity> mActivity;

        public OfflineAttendanceHandler(Looper looper, OfflineAttendanceBaseActivity mActivity) {
            super(looper);
            this.mActivity = new WeakReference<OfflineAttendanceBaseActivity>(mActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            OfflineAttendanceBaseActivity activity = this.mActivity.get();
            if (activity == null) {
                return;
            }
            if (msg.what == UPLOAD_ATTENDANCE) {
                uploadOfflineAttendance();
            }
        }
    }

    public interface OfflineAttendanceUploadListener {
        /**
         * isOver is false for per-record updates and true once at the end; errorMessages is the
         * same growing list on every call.
         */
        void onChange(boolean isOver, int successTimes, int failTimes, List<String> errorMessages);
    }
}
