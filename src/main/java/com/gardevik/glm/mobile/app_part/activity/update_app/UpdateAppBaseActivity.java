/*
 * Base activity that asks a server for a newer build of this app, downloads it and installs it
 * once its signatures match the installed app. Subclasses call doGrayUpgrade, or
 * doGrayUpgradeSmart to allow at most one request per two hours. The presenter reports back
 * through the UpdateAppView methods, and download callbacks are moved onto the UI thread to drive
 * the progress dialog. Every outcome other than an install ends in onUpdateAppFinish with a
 * message, which does nothing in this class.
 */
package com.gardevik.glm.mobile.app_part.activity.update_app;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.b_2;
import com.gardevik.glm.mobile.app_part.activity.update_app.update_app_model.GrayUpgradeModel;
import com.gardevik.glm.mobile.app_part.base_mvp.MVPBaseActivity;
import com.gardevik.glm.mobile.app_part.utils.UpdateDialogUtil;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.GrayUpgradeResponse;

import java.util.Arrays;
import java.util.HashSet;

import activitystack.TimeFormatter;
import logging.Logger;

public class UpdateAppBaseActivity extends MVPBaseActivity implements UpdateAppView {
    private static final String TAG = "UpdateAppBaseActivity";
    UpdateAppPresenter updateAppPresenter;
    /**
     * 7200 * 1000 = 7,200,000 ms, that is two hours.
     */
    private final int updateCoolingTime = 7200 * 1000;
    //上次请求升级的时间 毫秒
    private long lastUpdateTime;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateAppPresenter = new UpdateAppPresenter(this,new GrayUpgradeModel());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (updateAppPresenter != null) {
            // Once detached, the presenter's isViewAttached checks fail, so late network or
            // download results are not delivered to this destroyed activity.
            updateAppPresenter.detachView();
            updateAppPresenter = null;
        }
    }

    public void doGrayUpgrade(String deviceType) {
        updateAppPresenter.getGrayUpgradeVersion(deviceType);
    }

    /**
     * The time is stamped when the request is sent, not when it succeeds, so a failed request
     * still starts the cooldown; the field lives in this instance only and starts at 0 for each
     * new activity.
     */
    public void doGrayUpgradeSmart(String deviceType) {
        if (lastUpdateTime == 0) {
            lastUpdateTime = System.currentTimeMillis();
            updateAppPresenter.getGrayUpgradeVersion(deviceType);
            Logger.debug(TAG, "请求升级");
        } else {
            long intervalTime = System.currentTimeMillis() - lastUpdateTime;
            // Strictly greater: a call one hour after the last request gives 3,600,000, which is
            // not above 7,200,000, so it is skipped.
            if (intervalTime > updateCoolingTime) {
                //超过规定时间，可以重新请求升级
                lastUpdateTime = System.currentTimeMillis();
                updateAppPresenter.getGrayUpgradeVersion(deviceType);
                Logger.debug(TAG, "重新请求升级");
            } else {
                //2小时之内不允许自动请求升级
                Logger.info(TAG, "距离上次请求升级：" + intervalTime + "，无需升级");
            }
        }
    }

    @Override
    public void getGrayUpgradeVersionError(String msg) {
        onUpdateAppFinish(msg);
    }

    @Override
    public void getGrayUpgradeVersionSuccess(GrayUpgradeResponse grayUpgradeResponse) {

        int currentVersion = TimeFormatter.getVersionCode(UpdateAppBaseActivity.this);
        // A version code of 0 is treated as a failure to read the installed version.
        if (currentVersion == 0) {
            onUpdateAppFinish("获取广勤宝升级接口版本号异常");
        } else {
            // Upgrades only when the server's code is higher, e.g. 12 over an installed 11; an
            // equal or lower code, or a higher code with an empty file URL, both end as already
            // the latest version.
            if (grayUpgradeResponse.getVersionCode() > currentVersion) {
                if (!TextUtils.isEmpty(grayUpgradeResponse.getFileUrl())) {
                    updateAppPresenter.startDownLoadApp(UpdateAppBaseActivity.this, grayUpgradeResponse.getFileUrl());
                } else {
                    onUpdateAppFinish("广勤宝已是最新版本");
                }
            } else {
                onUpdateAppFinish("广勤宝已是最新版本");
            }
        }


    }

    public void onUpdateAppFinish(String msg) {
        return;
    };

    @Override
    public void onDownLoadAppStart() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UpdateDialogUtil.showDownloadDialog(UpdateAppBaseActivity.this, "版本升级");
            }
        });


    }

    @Override
    public void onDownLoadAppError(String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UpdateDialogUtil.hideDownLoadDialog();
                onUpdateAppFinish(msg);
            }
        });
    }

    @Override
    public void onDownLoadAppFinish(String appPath) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UpdateDialogUtil.hideDownLoadDialog();
                // The download dialog is hidden first on both paths, and the file is installed
                // only when the signature check passes.
                if (!isSignedLikeThisApp(appPath)) {
                    Logger.info(TAG, "安装包签名校验失败:" + appPath);
                    onUpdateAppFinish("安装包校验失败");
                    return;
                }
                silentInstall(appPath);
            }
        });


    }

    @Override
    public void onDownLoadAppProgressChange(int progress) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UpdateDialogUtil.setProgressChange(progress);
            }
        });

    }

    private void silentInstall(String appPath) {
        b_2.b(appPath);
    }

    /**
     * Requires the downloaded archive to carry this app's package name and a non-empty signature
     * set equal to the installed one; comparing as sets ignores order, and any exception, such as
     * an unreadable file, yields false.
     */
    private boolean isSignedLikeThisApp(String appPath) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(appPath, PackageManager.GET_SIGNATURES);
            if (archive == null || !getPackageName().equals(archive.packageName)
                    || archive.signatures == null || archive.signatures.length == 0) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (Exception e) {
            return false;
        }
    }
}
