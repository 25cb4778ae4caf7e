/*
 * Sends a heartbeat: it builds a device-info upload body for a worker and posts it through an
 * UploadInfoModel that is created once per instance, logging only whether the call succeeded or
 * failed. The constructor stores a context, a worker id and two flags. doBeatHeart uses the worker
 * id and context passed to it rather than the stored ones. destroy only drops the stored context
 * reference.
 */
package com.gardevik.glm.mobile.no_feeling_attendance.service.http_model;

import android.content.Context;

import com.gardevik.glm.mobile.mobile_http_api.deviceinfo.DeviceInfoUtils;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.PostUploadInfoBody;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.UploadInfoModel;

import logging.Logger;

public class BeatHeartModel {
    private static final String TAG = "BeatHeartModel";
    private Context context;
    private String workerId;
    private boolean needNoFeelGPS;
    private boolean needNoFeelBle;
    private UploadInfoModel uploadInfoModel;

    public BeatHeartModel(Context context, String workerId, boolean needNoFeelGPS, boolean needNoFeelBle) {
        this.context = context;
        this.workerId = workerId;
        this.needNoFeelGPS = needNoFeelGPS;
        this.needNoFeelBle = needNoFeelBle;
        // This one UploadInfoModel is reused by every doBeatHeart call on this instance.
        uploadInfoModel = new UploadInfoModel();
    }


    /**
     * Clears only the stored context; uploadInfoModel stays, and doBeatHeart keeps working because
     * it takes its own context argument.
     */
    public void destroy() {
        context = null;
    }

    /**
     * The outcome only reaches the log. The caller gets no callback and no return value, so
     * nothing here retries a failed heartbeat.
     */
    public void doBeatHeart(String workerId, Context context) {
        PostUploadInfoBody postUploadInfoBody = DeviceInfoUtils.getInstance().buildPostUploadInfoBody(workerId, context);
        uploadInfoModel.uploadInfo(postUploadInfoBody, new UploadInfoModel.UploadInfoListener() {
            @Override
            public void onSuccess() {
                Logger.info(TAG, "心跳接口调用成功");
            }

            @Override
            public void onError(String errorInfo) {
                Logger.info(TAG, "心跳接口调用失败;" + errorInfo);
            }
        });
    }

}
