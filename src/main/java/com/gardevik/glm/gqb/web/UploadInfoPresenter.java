/*
 * Sends a device-info body, built by DeviceInfoUtils with AppConfig.UPLOAD_SOURCE, through the
 * UploadInfoModel given at construction. Success and failure are both only logged, and both end in
 * FinishCallback.onFinish, so callers continue the same way whatever the outcome. A null callback
 * is allowed.
 */
package com.gardevik.glm.gqb.web;

import android.content.Context;

import com.gardevik.glm.mobile.mobile_http_api.deviceinfo.DeviceInfoUtils;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.PostUploadInfoBody;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.UploadInfoModel;
import com.gardevik.glm.mobile.mobile_http_api.utils.SpUtils;

import config.AppConfig;
import logging.Logger;

public class UploadInfoPresenter {
    private final String workerId;

    private UploadInfoModel uploadModel;

    public UploadInfoPresenter(UploadInfoModel uploadModel) {
        // Read from SpUtils once, when the presenter is created.
        workerId = SpUtils.getString("id_worker");
        this.uploadModel = uploadModel;
    }

    /**
     * 上传埋点信息
     */
    public void uploadInfo(Context context,FinishCallback callback){
        // The body is rebuilt from the context on every call rather than kept between calls.
        PostUploadInfoBody body = DeviceInfoUtils.getInstance()
                .buildPostUploadInfoBody(AppConfig.UPLOAD_SOURCE, context);
        uploadModel.uploadInfo(body, new UploadInfoModel.UploadInfoListener() {
            @Override
            public void onSuccess() {
                Logger.info("WebViewHttpPresenter", "埋点上传成功");
                if(callback!=null){
                    callback.onFinish();
                }
            }

            @Override
            public void onError(String err) {
                Logger.info("WebViewHttpPresenter", "埋点上传失败" + err);
                if(callback!=null){
                    callback.onFinish();
                }
            }
        });
    }

    public void uploadInfoOffline(Context context,FinishCallback callback) {
        PostUploadInfoBody body = DeviceInfoUtils.getInstance().buildPostUploadInfoBody(AppConfig.UPLOAD_SOURCE, context);
        // The only difference from uploadInfo: setOffline(0) is applied to the body before it is
        // sent.
        body.setOffline(0);
        uploadModel.uploadInfo(body,new UploadInfoModel.UploadInfoListener(){
            @Override
            public void onSuccess() {
                Logger.info("WebViewHttpPresenter", "埋点上传成功");
                if(callback!=null){
                    callback.onFinish();
                }
            }

            @Override
            public void onError(String err) {
                Logger.info("WebViewHttpPresenter", "埋点上传失败" + err);
                if(callback!=null){
                    callback.onFinish();
                }
            }
        });
    }


    /**
     * Carries no result; onFinish only marks that the upload attempt ended, whether it succeeded
     * or failed.
     */
    interface FinishCallback{
        void onFinish();
    }

}
