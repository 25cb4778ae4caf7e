/*
 * Binds the given activity to GlmCoreService with BIND_AUTO_CREATE as soon as it is constructed,
 * which creates the service if it is not running, and unbinds in destroy. A successful connection
 * only writes a log line, and a disconnect does nothing. destroy should be called once per
 * presenter, because unbindService rejects a connection that is no longer bound.
 */
package com.gardevik.glm.mobile.app_part.activity.single_pixel;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.gardevik.glm.mobile.app_part.base_mvp.BasePresenter;
import com.gardevik.glm.mobile.no_feeling_attendance.service.GlmCoreService;

import logging.Logger;

public class SinglePixelCoreServicePresenter extends BasePresenter {

    private static final String TAG = "SinglePixelActivity";

    private Activity activity;
    private SinglePixelActivity coreServiceView;

    public SinglePixelCoreServicePresenter(SinglePixelActivity activity) {
        super(activity);
        this.activity = activity;
        // The same object is kept both as the Activity used for binding and as the view.
        this.coreServiceView = activity;

        Intent intent = new Intent(activity, GlmCoreService.class);
        // coreServiceConnection is an instance field initializer, so it has already run by this
        // point and the callback passed here is not null.
        activity.bindService(intent, coreServiceConnection, Context.BIND_AUTO_CREATE);
    }

    public void destroy() {
        if (activity != null)
            activity.unbindService(coreServiceConnection);
    }

    /**
     * ServiceConnection接口来监控Service的状态
     */
    private ServiceConnection coreServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            //使用bindService()服务启动后的回调
            onBindCoreServiceSuccess();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    public void onBindCoreServiceSuccess() {
        Logger.debug(TAG, "onBindCoreServiceSuccess--->1像素保活开启");
    }

}
