/*
 * Handles work intents on the IntentService worker thread, throttled by a timestamp kept in
 * preferences. When enough time has passed since the last accepted run, it logs the intent's
 * EXTRA_MESSAGE, tries to start the core service, and records the new time. The core service is
 * started only when BLE or GPS mode is enabled and both a worker id and a device code are stored.
 */
package com.gardevik.glm.mobile.no_feeling_attendance.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.gardevik.glm.mobile.mobile_http_api.utils.RecordLogUtils;
import com.gardevik.glm.mobile.mobile_http_api.utils.SpUtils;

import app.service.CoreServiceStarter;

import logging.Logger;

import activitystack.AppConfig;

public class GlmCoreIntentService extends IntentService {

    private static final String TAG = "GlmCoreIntentService";

    public GlmCoreIntentService() {
        super("GlmCoreIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Logger.d(TAG, "GlmCoreIntentService接收开始执行");
        long timeDiff = System.currentTimeMillis() - SpUtils.getLong("LAST_WORKERMANAGER_TIME");
        // The elapsed time is in milliseconds and the threshold is AppConfig.retryCountA times
        // 1000. With no stored time, the elapsed value is the whole current epoch time, so the
        // first intent passes.
        if (timeDiff > AppConfig.retryCountA * 1000) {
            if (intent != null) {
                String tag = intent.getStringExtra("EXTRA_MESSAGE");
                RecordLogUtils.recordLog(tag);
            }
            startCoreServiceIfNeeded(this);
            // The timestamp is written even when startCoreServiceIfNeeded returned early without
            // starting anything.
            SpUtils.putLong("LAST_WORKERMANAGER_TIME", System.currentTimeMillis());
        } else {
            Logger.i(TAG, "接收任务密集无需执行:" + timeDiff);
        }
    }

    private void startCoreServiceIfNeeded(Context context) {
        Logger.i(TAG, "接收定时任务执行justDo");
        if (!(SpUtils.getBoolean("NO_FEELING_BLE")
                || SpUtils.getBoolean("NO_FEELING_GPS"))) {
            return;
        }

        if(TextUtils.isEmpty(SpUtils.getString("id_worker"))) {
            return;
        }

        if(TextUtils.isEmpty(SpUtils.getString("DEVICE_CODE"))) {
            return;
        }

        Logger.d(TAG, "GlmCoreIntentService接收开始启动核心服务");
        CoreServiceStarter.startCoreService(context, TAG);
    }

}
