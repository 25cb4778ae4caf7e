/*
 * Keeps one process-wide partial wake lock so the CPU keeps running with the screen off. resume
 * creates the power manager and the lock on first use and acquires the lock if it is not held.
 * release lets the lock go but keeps both objects for the next resume. destroy releases the lock
 * and drops both objects, so the next resume builds them anew.
 */
package com.gardevik.glm.mobile.app_part.utils;

import android.content.Context;
import android.os.PowerManager;

import logging.Logger;

//电源管理
public class PowerManagerUtil {

    private static final String TAG="PowerManagerUtil";

    /**
     * The nested holder class creates the instance on the first getInstance call, and class
     * initialization makes that creation thread-safe.
     */
    private static class SingletonInstance {
        private static final PowerManagerUtil instance = new PowerManagerUtil();
    }

    public static PowerManagerUtil getInstance() {
        return PowerManagerUtil.SingletonInstance.instance;
    }

    private PowerManager.WakeLock wakelock;
    //获取电源锁，保持该服务在屏幕熄灭时仍然获取CPU时，保持运行
    private PowerManager powerManager;

    /**
     * 释放
     */
    public void destroy() {
        if (wakelock != null) {
            if (wakelock.isHeld()) {
                wakelock.release();
            }
            wakelock = null;
        }
        if (powerManager != null) {
            powerManager = null;
        }
        Logger.log(TAG,"休眠锁完全释放");
    }

    /**
     * 释放
     */
    public void  release() {
        if (wakelock != null) {
            if (wakelock.isHeld()) {
                wakelock.release();
                Logger.log(TAG,"休眠锁释放");
            }
        }

    }

    private PowerManagerUtil() {
    }


    /**
     * 初始化
     *
     * @param context
     */
    public void resume(Context context) {
        if (powerManager == null) {
            //获取电源锁，保持该服务在屏幕熄灭时仍然获取CPU时，保持运行
            powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

        }
        if (wakelock == null) {
            wakelock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyApp:MyWakelockTag");
        }

        // The isHeld check stops repeated resume calls from stacking acquisitions on the
        // reference-counted lock, so a single release frees it.
        if (!wakelock.isHeld()) {
            //申请唤醒锁
            wakelock.acquire();
            Logger.log(TAG,"休眠锁开启");
        }
    }


}
