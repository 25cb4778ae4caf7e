/*
 * Builds once per process, then caches in a static field, the path of an app folder inside the
 * app's external Documents files directory, and logs it on every call.
 */
package com.gardevik.glm.mobile.mobile_http_api.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import logging.Logger;

public class AppDownLoadPath {
    private static String appPath;
    private static final String TAG = "AppDownLoadPath";

    public static String getAppDownLoadPath(Context context) {
        if (TextUtils.isEmpty(appPath)) {
            // The path ends with a slash so callers can append a file name directly.
            appPath = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath() + "/app/";
            Logger.i(TAG,"下载文件路径" + appPath);
        }
        Logger.i(TAG,"下载文件路径1" + appPath);
        return appPath;
    }
}
