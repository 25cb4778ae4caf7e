/*
 * Sits between UpdateAppView and GrayUpgradeModel. It fills a version request from values stored
 * in shared preferences and forwards the result, and it starts one download at a time, relaying
 * each stage of the download to the view. Every relay is skipped once the view has detached.
 */
package com.gardevik.glm.mobile.app_part.activity.update_app;

import android.content.Context;

import com.gardevik.glm.mobile.app_part.activity.update_app.update_app_model.GrayUpgradeModel;
import com.gardevik.glm.mobile.app_part.base_mvp.BasePresenter;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.GrayUpgradeResponse;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.PostGrayUpgradeBody;
import com.gardevik.glm.mobile.mobile_http_api.utils.SpUtils;

import logging.Logger;

public class UpdateAppPresenter extends BasePresenter {
    private final static String TAG = "UpdateAppPresenter";
    private UpdateAppView updateAppView;
    private GrayUpgradeModel grayUpgradeModel;
    private String cardId;
    /**
     * True from the start of a download until its error or finish callback, so a second download
     * cannot start while one is running.
     */
    boolean isDownLoadApp = false;

    public UpdateAppPresenter(UpdateAppView updateAppView, GrayUpgradeModel grayUpgradeModel) {
        super(updateAppView);
        this.grayUpgradeModel = grayUpgradeModel;
        this.updateAppView = updateAppView;
        cardId = SpUtils.getString("id_number");
    }

    //获取到广勤宝版本
    public void getGrayUpgradeVersion(String deviceType) {
        // The device type comes from the caller; worker, phone, tenant and project ids are read
        // from shared preferences on every call, so values stored after construction are picked
        // up.
        PostGrayUpgradeBody postGrayUpgradeBody = new PostGrayUpgradeBody();
        postGrayUpgradeBody.setDeviceType(deviceType);
        postGrayUpgradeBody.setWorkerId(SpUtils.getString("id_worker"));
        postGrayUpgradeBody.setPhoneNum(SpUtils.getString("phoneNum"));
        postGrayUpgradeBody.setTenantId(SpUtils.getString("id_tenant"));
        postGrayUpgradeBody.setProjectId(SpUtils.getString("projectId"));
        grayUpgradeModel.getGrayUpgradeVersion(postGrayUpgradeBody, new GrayUpgradeModel.GetGrayUpgradeVersionListener() {
            @Override
            public void onError(String msg) {
                if (isViewAttached()) {
                    updateAppView.getGrayUpgradeVersionError(msg);
                }
            }

            @Override
            public void onSuccess(GrayUpgradeResponse grayUpgradeResponse) {
                if (isViewAttached()) {
                    updateAppView.getGrayUpgradeVersionSuccess(grayUpgradeResponse);
                }
            }

        });
    }

    /**
     * synchronized so two callers cannot both see the flag as false and start two downloads; a
     * call made while one is running is logged and ignored.
     */
    public synchronized void startDownLoadApp(Context context, String downloadAppUrl) {
        if (isDownLoadApp) {
            Logger.debug(TAG, "正在下载应用");
            return;
        }
        isDownLoadApp = true;
        grayUpgradeModel.startDownLoadApp(context, downloadAppUrl, new GrayUpgradeModel.OnDownLoadAppListener() {
            @Override
            public void onDownLoadAppStart() {
                if (isViewAttached()) {
                    updateAppView.onDownLoadAppStart();
                }
            }

            @Override
            public void onDownLoadAppError(String msg) {
                // The flag is cleared before the view check, so a later download can start even if
                // no view is attached.
                isDownLoadApp = false;
                if (isViewAttached()) {
                    updateAppView.onDownLoadAppError(msg);
                }
            }

            @Override
            public void onDownLoadAppFinish(String appPath) {
                isDownLoadApp = false;
                if (isViewAttached()) {
                    updateAppView.onDownLoadAppFinish(appPath);

                }
            }

            @Override
            public void onDownLoadAppProgressChange(int progress) {
                if (isViewAttached()) {
                    updateAppView.onDownLoadAppProgressChange(progress);
                }
            }

        });
    }

}
