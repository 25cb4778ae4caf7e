/*
 * Asks for the WAKE_LOCK permission and, once it is granted, opens NotifyPermissionActivity and
 * closes itself. onCreate starts the base-class permission flow with firstDoGetCurrentPermission,
 * and the realDoGetCurrentPermission override does the request. That override builds an
 * explanation text from stored feature flags and passes it, with the permission list, to
 * basePermissionModel. A denial shows a toast and asks again through doGetCurrentPermission. A
 * grant sets the inherited isSuccessGetPermission flag and moves on, and onResume also moves on
 * whenever that flag is already set.
 */
package com.gardevik.glm.gqb.activity.permission_activity.wake_lock;

import android.Manifest;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.gardevik.glm.gqb.activity.permission_activity.notify_permission.NotifyPermissionActivity;
import com.gardevik.glm.mobile.app_part.R;
import com.gardevik.glm.mobile.app_part.base_mvp.PermissionBaseActivity;
import com.gardevik.glm.mobile.mobile_http_api.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

import app.permission.CameraPermissionHelper.PermissionCallback;
import logging.Logger;
import permission.PermissionRequester;

public class WakeLockActivity extends PermissionBaseActivity {

    /**
     * Reused for every request and cleared first, so repeated requests after a denial never pile
     * up duplicate entries.
     */
    private List < String > permissions = new ArrayList <> ();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wake_lock);

        firstDoGetCurrentPermission();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is inherited and set only in the grant callback below, so returning to this
        // screen after a grant moves straight on instead of asking again.
        if (isSuccessGetPermission) {
            onWakeLockGranted();
        }
    }

    @Override
    public void realDoGetCurrentPermission() {
        super.realDoGetCurrentPermission();
        requestWakeLockPermission(WakeLockActivity.this, new PermissionCallback() {
            @Override
            public void onError(String msg) {
                // 1、提示
                showToastError(msg);
                // 2、重复获取权限
                doGetCurrentPermission();
            }

            @Override
            public void onSuccess() {
                // The flag is set before moving on, so a later onResume on this instance takes the
                // same path.
                isSuccessGetPermission = true;
                onWakeLockGranted();
            }
        });
    }

    private void onWakeLockGranted() {
        Logger.info("WakeLockActivity", "休眠锁获取成功");
        NotifyPermissionActivity.actionActivity(this);
        // Finishing removes this screen from the back stack, so back from the next screen does not
        // land here.
        finish();
    }

    private void requestWakeLockPermission(AppCompatActivity activity, PermissionCallback permissionCallback) {
        //设置添加权限
        this.permissions.clear();
        this.permissions.add(Manifest.permission.WAKE_LOCK);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("为实现");
        // The feature names come from two stored booleans. With both true the text reads "为实现 无感考勤
        // 楼层定位 请务必允许休眠权限", and with neither it reads "为实现请务必允许休眠权限".
        if (SpUtils.getBoolean("NO_FEELING_GPS")) {
            stringBuilder.append(" 无感考勤 ");
        }
        if (SpUtils.getBoolean("NO_FEELING_BLE")) {
            stringBuilder.append(" 楼层定位 ");
        }
        stringBuilder.append("请务必允许休眠权限");
        // This is a constant false, so both the log line and the first argument to
        // requestPermissions are always false.
        boolean isGpsGranted = false;
        Logger.info("WakeLockActivity", "权限设置" + isGpsGranted);
        basePermissionModel.requestPermissions(isGpsGranted, activity, permissions, "休眠权限使用说明", stringBuilder.toString()
                , "由于您拒绝休眠权限，导致软件无法正常使用，需要跳转到系统设置中开启", new PermissionRequester.RequestCallback() {
                    @Override
                    public void onSuccess() {
                        Logger.debug("WakeLockActivity", "位置权限获取成功");
                        permissionCallback.onSuccess();
                    }

                    @Override
                    public void onDenied(String msg) {
                        // The requester's own message is dropped, and the caller's onError always
                        // gets this fixed text, which becomes the toast.
                        permissionCallback.onError("您拒绝了\n<休眠权限>\n");
                    }
                });
    }
}
