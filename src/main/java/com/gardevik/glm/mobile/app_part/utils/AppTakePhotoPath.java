/*
 * Builds and caches three locations under the app's external Documents directory: the offline
 * photo folder, its tmp subfolder, and a fixed tmp.jpg file inside that subfolder. Each getter
 * computes its path on first use and keeps it in a static field for the life of the process, so
 * the Context matters only on that first call. Paths are returned as strings, and no directory is
 * created here.
 */
package com.gardevik.glm.mobile.app_part.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import logging.Logger;

public class AppTakePhotoPath {

    private static final String TAG = "AppTakePhotoPath";
    // 拍照文件存放路径 {应用程序共享储存区\Android\data\应用包名\files\Documents\offlinePhoto}
    private static String photoPath;
    private static String photoTmpDir;
    private static String photoTmp;

    public static String getAppTakePhotoPath(Context context) {
        // Both log lines run on the first call, and later calls log only the cached value.
        if (TextUtils.isEmpty(photoPath)) {
            photoPath = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath() + "/offlinePhoto/";
            Logger.info(TAG, "照片文件路径" + photoPath);
        }
        Logger.info(TAG, "照片文件路径1" + photoPath);
        return photoPath;
    }

    public static String getAppTakePhotoTmpDir(Context context) {
        if (TextUtils.isEmpty(photoTmpDir)) {
            photoTmpDir = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath() + "/offlinePhoto//tmp/";
            Logger.info(TAG, "照片文件路径" + photoTmpDir);
        }
        Logger.info(TAG, "照片文件路径1" + photoTmpDir);
        return photoTmpDir;
    }

    public static String getAppTakePhotoTmpPath(Context context) {
        if (TextUtils.isEmpty(photoTmp)) {
            photoTmp = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath() + "/offlinePhoto//tmp/tmp.jpg";
            Logger.info(TAG, "照片文件路径" + photoTmp);
        }
        Logger.info(TAG, "照片文件路径1" + photoTmp);
        return photoTmp;
    }

}
