/*
 * Binds a screen to GlmCoreService as soon as it is built. Once the connection delivers the
 * binder, it runs syncIfDue and then doNoFeelingWork. lastSyncTime limits syncWorkConfig to one
 * run per two hours, and the callbacks registered there reach the view only while it is attached.
 * Methods that use the binder return early while it is null.
 */
package com.gardevik.glm.gqb.web;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.gardevik.glm.mobile.app_part.base_mvp.BasePresenter;
import com.gardevik.glm.mobile.no_feeling_attendance.service.GlmCoreService;

import app.service.CoreServiceBinder;
import logging.Logger;

/**
 * 核心服务业务
 */
public class CoreServicePresenter extends BasePresenter {
    private CoreServiceBinder binder;
    /**
     * Zero means syncWorkConfig has not yet been attempted.
     */
    private long lastSyncTime;

    private Activity activity;
    private CoreServiceView view;

    /**
     * 2 * 60 * 60 * 1000 = 7,200,000 ms, well inside int range.
     */
    private final int syncIntervalMs=2*60 * 60 * 1000;//2小时更新一次

    private ServiceConnection serviceConnection =new ServiceConnection() {
        /**
         * Activity 与 Service 绑定成功时回调，保存 binder 后继续处理。
         */
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast holds only if the service's onBind returns a CoreServiceBinder; any other
            // IBinder throws ClassCastException here.
            binder = (CoreServiceBinder) service;
            onBindCoreServiceSuccess();
        }

        /**
         * 外界的 Activity 与 Service 断开连接的时候调用
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Later binder calls become no-ops until onServiceConnected runs again.
            binder = null;
        }
    };

    public CoreServicePresenter(WebViewActivity activity) {
        super(activity);
        this.activity = activity;
        this.view = activity;
        bindCoreService();
    }


    public void syncIfDue() {
        if (lastSyncTime == 0) {
            // The time is stored before the call, even when syncWorkConfig returns early for a
            // null binder.
            lastSyncTime = System.currentTimeMillis();
            syncWorkConfig();
        } else {
            // A call 1 h after the last one gives 3,600,000, which is not above 7,200,000, so it
            // only logs; exactly 2 h also waits, because the test is strict.
            long time = System.currentTimeMillis() - lastSyncTime;
            if (time > syncIntervalMs) {
                lastSyncTime = System.currentTimeMillis();
                syncWorkConfig();
                Logger.error("CoreServicePresenter", "重新请求工作配置");
            } else {
                Logger.info("CoreServicePresenter", "距离上次请求工作配置：" + time + "，无需请求");
            }
        }
    }

    public void bindCoreService(){
        Logger.info("CoreServicePresenter", "绑定核心服务");
        Intent intent = new Intent(activity, GlmCoreService.class);
        activity.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 同步工作配置
     */
    private void syncWorkConfig() {
        Logger.info("CoreServicePresenter", "syncWorkConfig() start");
        if (binder == null) {
            return;
        }

        // Only registers the callbacks; the view hears of a result when the binder calls onSuccess
        // or onError, and isViewAttached keeps results from reaching a detached view.
        binder.setWorkConfigCallback(new CoreServiceBinder.WorkConfigCallback() {
            @Override
            public void onSuccess() {
                if (isViewAttached()) {
                    view.syncWorkConfigSuccess();
                }
            }

            @Override
            public void onError(String err) {
                Logger.error("CoreServicePresenter", err);
                if (isViewAttached()) {
                    view.syncWorkConfigError(err);
                }
            }
        });

        Logger.info("CoreServicePresenter", "syncWorkConfig() end");
    }

    public void destroy(){
        if(activity!=null){
            // Must be the same ServiceConnection instance that was passed to bindService.
            activity.unbindService(serviceConnection);
        }
    }

    public void doNoFeelingWork(){
        Logger.info("CoreServicePresenter", "doNoFeelingWork() start");
        if(binder==null){
            return;
        }

        binder.reloadConfig();
        Logger.info("CoreServicePresenter", "doNoFeelingWork() end");
    }

    public boolean isServiceBound() {
        return binder != null;
    }

    public void onBindCoreServiceSuccess(){
        Logger.info("CoreServicePresenter", "onBindCoreServiceSuccess()");
        syncIfDue();

        doNoFeelingWork();
    }


}
