package com.gardevik.glm.gqb.activity.permission_activity.back_location;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.gardevik.glm.gqb.activity.permission_activity.bluetooth_permission.BluetoothPermissionActivity;
import com.gardevik.glm.gqb.activity.permission_activity.front_location.FrontLocationActivity;
import com.gardevik.glm.mobile.app_part.R;
import com.gardevik.glm.mobile.app_part.base_mvp.PermissionBaseActivity;
import com.gardevik.glm.mobile.mobile_http_api.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

import app.permission.CameraPermissionHelper.PermissionCallback;
import logging.Logger;
import permission.PermissionRequester;

/**
 * 后台定位权限页面
 */
public class BackgroudLocationActivity extends PermissionBaseActivity {
    public static void actionActivity(Activity mActivity) {
        Intent intent = new Intent(mActivity, BackgroudLocationActivity.class);
        mActivity.startActivity(intent);
    }

    private java.util.List<String> permissionList = new ArrayList<>();

    /**
     * 去蓝牙界面
     */
    private void goToBluetoothPermission() {
        BluetoothPermissionActivity.actionActivity(this);
        finish();
    }

    private void requestBackgroundLocation(final AppCompatActivity context, final PermissionCallback permissionCallback) {
        // The list is cleared on every call so that repeated requests do not pile up duplicate
        // entries.
        permissionList.clear();
        // Android 10 (Q) is the first version where background location is a separate runtime
        // permission. Below it there is nothing to request, so the result is recorded as granted
        // and success is reported at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            permissionList.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
            // The message is built from the feature flags. With both set it reads "为实现 无感考勤  楼层定位
            // 请务必选择..."; with neither set it is only the prefix and the fixed ending.
            String wantMsg = "为实现";
            if (SpUtils.getBoolean("NO_FEELING_GPS")) {
                wantMsg += " 无感考勤 ";
            }
            if (SpUtils.getBoolean("NO_FEELING_BLE")) {
                wantMsg += " 楼层定位 ";
            }
            wantMsg += "请务必选择\"始终允许\"定位";
            boolean isOppo;
            // This is a case-sensitive exact match on the manufacturer string. The result is
            // passed as the first argument of requestPermissions.
            isOppo = Build.MANUFACTURER.equals("OPPO");

            Logger.debug("BackgroudLocationActivity", "权限设置" + isOppo);
            basePermissionModel.requestPermissions(isOppo, context, permissionList, "后台定位权限使用说明",
                    wantMsg,
                    "由于您拒绝后台定位权限，导致软件无法正常使用，需要跳转到系统设置中开启,\"始终允许\"定位"
                    , new PermissionRequester.RequestCallback() {
                        @Override
                        public void onSuccess() {
                            // The stored flag records the latest outcome for later reads; a denial
                            // overwrites it with false.
                            SpUtils.putBoolean("HAS_BACKGROUND_LOCATION_PERMISSION", true);
                            Logger.info("BackgroudLocationActivity", "后台位置权限获取成功");
                            permissionCallback.onSuccess();
                        }

                        @Override
                        public void onDenied(String errorMsg) {
                            SpUtils.putBoolean("HAS_BACKGROUND_LOCATION_PERMISSION", false);
                            permissionCallback.onError("您拒绝了\n<\"始终允许\"定位权限>\n");
                        }
                    });
        } else {
            SpUtils.putBoolean("HAS_BACKGROUND_LOCATION_PERMISSION", true);
            permissionCallback.onSuccess();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_background_location);
        firstDoGetCurrentPermission();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Once success has been recorded, any return to this page forwards straight to the
        // Bluetooth step.
        if (isSuccessGetPermission) {
            goToBluetoothPermission();
        }
    }

    @Override
    public void realDoGetCurrentPermission() {
        super.realDoGetCurrentPermission();
        requestBackgroundLocation(this, new PermissionCallback() {
            @Override
            public void onError(String message) {
                showToastError(message);
                // Android grants background location only on top of foreground location. If both
                // coarse and fine are held, only the background grant is missing and it is asked
                // for again. Otherwise the flow goes back to the foreground location page, and
                // this page is closed.
                if (ContextCompat.checkSelfPermission(BackgroudLocationActivity.this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(BackgroudLocationActivity.this,
                                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    // 已有前台定位权限,说明没有给后台权限
                    Logger.debug("BackgroudLocationActivity", "没有授权后台定位");
                    doGetCurrentPermission();
                } else {
                    // 前台定位权限不完整
                    Logger.debug("BackgroudLocationActivity", "没有授权前台定位");
                    FrontLocationActivity.actionActivity(BackgroudLocationActivity.this);
                    finish();
                }
            }

            @Override
            public void onSuccess() {
                isSuccessGetPermission = true;
                goToBluetoothPermission();
            }
        });
    }
}
