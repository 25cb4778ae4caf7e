package com.gardevik.glm.mobile.mobile_http_api.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import app.common.AppContextHolder;

/**
 * The application and its version, read from the context kept in AppContextHolder (set at
 * start-up).
 */
public final class AppUtils {

    private AppUtils() {
    }

    public static Application getApp() {
        Context context = AppContextHolder.getContext();
        if (context == null) {
            return null;
        }
        return (Application) context.getApplicationContext();
    }

    /**
     * versionName of the installed package; empty when it cannot be read.
     */
    public static String getVersionName() {
        Application app = getApp();
        if (app == null) {
            return "";
        }
        try {
            String name = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
