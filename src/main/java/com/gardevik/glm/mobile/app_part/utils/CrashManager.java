/*
 * Records uncaught exceptions for the whole process. A lazily created singleton installs itself as
 * the default handler and turns each throwable into stack-trace text. It saves that text with the
 * version string given to init, passes it to an optional callback and logs it. It then hands the
 * exception to the default handler that existed before. Call init and setOnDealCallback before any
 * crash, or the version is null and no callback fires.
 */
package com.gardevik.glm.mobile.app_part.utils;

import com.gardevik.glm.mobile.mobile_http_api.utils.ErrorLogControl;

import java.io.PrintWriter;
import java.io.StringWriter;

import logging.Logger;

public class CrashManager implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashManager";
    String softVersion;
    private OnDealCallback onDealCallback;
    private final Thread.UncaughtExceptionHandler previousHandler;

    public interface OnDealCallback{
        void onDeal(String msg);
    }

    public static CrashManager getInstance() {
        return Singleton.INSTANCE;
    }

    private static class Singleton {
        /**
         * The holder class is initialised only on the first getInstance() call, and JVM class
         * initialisation creates exactly one instance.
         */
        private static CrashManager INSTANCE = new CrashManager();
    }

    private CrashManager() {
        // The first getInstance() call installs this as the default handler; any earlier default
        // handler is stored and called after the log is saved.
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    private static String getStackTrace(Throwable throwable) {
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        try {
            throwable.printStackTrace(printWriter);
            return writer.toString();
        } finally {
            printWriter.close();
        }
    }

    public void init(String softVersion) {
        this.softVersion = softVersion;
    }

    public void setOnDealCallback(OnDealCallback onDealCallback){
        this.onDealCallback = onDealCallback;
    }


    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Any failure while saving is swallowed so the previous handler still runs.
        try {
            saveLog(thread, ex);
        } catch (Exception ignored) {
        }
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, ex);
        }
    }


    private void saveLog(Thread thread, Throwable throwable) {
        // Stays empty if the throwable is null or formatting fails, and the empty text is still
        // saved and reported.
        String logMsg = "";
        try {
            if (throwable != null) {
                logMsg = getStackTrace(throwable);
            }
        } catch (Exception ignored) {
        }

        ErrorLogControl.saveErrorLog(logMsg, softVersion);

        if (onDealCallback != null){
            // With version "2.1" the callback gets the trace text followed by " softVersion:2.1".
            onDealCallback.onDeal(logMsg + " softVersion:" + softVersion);
        }

        Logger.log(TAG, "全局异常：" + logMsg);
    }

}
