// Stand-in for the utility library's app-install helper (b_2.b(apkPath)): opens Android's package
// installer on the APK with an ACTION_VIEW intent, the file shared through the app's FileProvider.
package com.blankj.utilcode.util;

import android.app.ActivityThread;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

import activitystack.FileUriHelper;

public class b_2 {

    public static void b(String apkPath) {
        File file = new File(apkPath);
        if (!file.isFile()) {
            return;
        }
        Context context = ActivityThread.currentApplication();
        Uri uri = FileUriHelper.getUri(context, file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
