package com.gardevik.glm.gqb.activity.permission_activity.bluetooth_permission;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.gardevik.glm.gqb.activity.permission_activity.ignore_battery.IgnoreBatteryActivity;
import com.gardevik.glm.mobile.app_part.R;
import com.gardevik.glm.mobile.app_part.base_mvp.PermissionBaseActivity;
import com.gardevik.glm.mobile.mobile_http_api.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

import ble.scan.BleScanner;
import app.permission.CameraPermissionHelper.PermissionCallback;
import logging.Logger;
import permission.PermissionRequester;
import permission.TipDialogHelper;

/**
 * 蓝牙权限
 */
public class BluetoothPermissionActivity extends PermissionBaseActivity {
    public static void actionActivity(Activity mActivity) {
        Intent intent = new Intent(mActivity, BluetoothPermissionActivity.class);
        mActivity.startActivity(intent);
    }

    private java.util.List<String> permissionList = new ArrayList<>();

    private void goToIgnoreBattery() {
        IgnoreBatteryActivity.actionActivity(this);
        finish();
    }

    /**
     * 蓝牙开启方法
     *
     * @param permissionCallback 蓝牙权限回调
     */
    private static void enableBluetooth(AppCompatActivity context, PermissionCallback permissionCallback) {
        // 判断蓝牙是否打开,未打开则提示开启
        try {
            if (BleScanner.getInstance().isBluetoothEnabled()) {
                permissionCallback.onSuccess();
            } else {
                // The tip dialog stays up behind the system prompt and is dismissed in
                // onActivityResult.
                TipDialogHelper.showTipDialog(context,
                        "蓝牙权限使用说明",
                        "为保证楼层定位功能正常运行，请务必打开蓝牙");
                // 直接尝试开启蓝牙
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // From Android 12, ACTION_REQUEST_ENABLE needs BLUETOOTH_CONNECT. Without it,
                // turning Bluetooth on is skipped and reported as success, so the flow still moves
                // on with Bluetooth off.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
                        // Request code 100 must match the check in onActivityResult.
                        context.startActivityForResult(enableBtIntent, 100);
                    } else {
                        Logger.debug("BluetoothPermissionActivity", "蓝牙打开失败");
                        //没有蓝牙连接权限时跳过开启蓝牙
                        permissionCallback.onSuccess();
                    }
                } else {
                    context.startActivityForResult(enableBtIntent, 100);
                }
            }
        } catch (Exception e) {
            // Any exception from the scanner or from starting the prompt becomes an error, and the
            // caller then starts the check again.
            permissionCallback.onError("蓝牙开启异常" + e.getMessage());
        }
    }

    private void requestBluetoothPermission(final AppCompatActivity context, final PermissionCallback permissionCallback) {
        permissionList.clear();
        // SCAN, CONNECT and ADVERTISE are runtime permissions only from Android 12 (S). Earlier
        // versions go straight to turning Bluetooth on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissionList.add(Manifest.permission.BLUETOOTH_SCAN);
            permissionList.add(Manifest.permission.BLUETOOTH_CONNECT);
            permissionList.add(Manifest.permission.BLUETOOTH_ADVERTISE);
            basePermissionModel.requestPermissions(false, context, permissionList, "蓝牙权限使用说明",
                    "请务必开启\"发现并连接到附近设备\"权限，实现楼层定位",
                    "您需要跳转到系统设置页获取\"发现并连接到附近设备\"权限"
                    , new PermissionRequester.RequestCallback() {
                        @Override
                        public void onSuccess() {
                            enableBluetooth(context, permissionCallback);
                        }

                        @Override
                        public void onDenied(String errorMsg) {
                            permissionCallback.onError("您拒绝了\"发现并连接到附近设备\"权限>\n");
                        }
                    });
        } else {
            enableBluetooth(context, permissionCallback);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is ignored; whether the user turned Bluetooth on or not, the whole check
        // runs again. If Bluetooth is now on, enableBluetooth reports success; if not, the prompt
        // is shown again.
        if (requestCode == 100) {
            TipDialogHelper.dismissDialog();
            doGetCurrentPermission();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth_permission);
        firstDoGetCurrentPermission();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Once success has been recorded, any return to this page forwards straight to the battery
        // step.
        if (isSuccessGetPermission) {
            goToIgnoreBattery();
        }
    }

    @Override
    public void realDoGetCurrentPermission() {
        super.realDoGetCurrentPermission();
        // Bluetooth is only requested when "NO_FEELING_BLE" is set. Otherwise this step is skipped
        // and "HAS_BLUETOOTH_PERMISSION" is left as it was.
        if (SpUtils.getBoolean("NO_FEELING_BLE")) {
            requestBluetoothPermission(BluetoothPermissionActivity.this, new PermissionCallback() {
                @Override
                public void onError(String message) {
                    // A denial or failure clears the stored flag and asks again, so this page only
                    // moves on after success or when Bluetooth use is switched off.
                    SpUtils.putBoolean("HAS_BLUETOOTH_PERMISSION", false);
                    showToastError(message);
                    doGetCurrentPermission();
                }

                @Override
                public void onSuccess() {
                    isSuccessGetPermission = true;
                    SpUtils.putBoolean("HAS_BLUETOOTH_PERMISSION", true);
                    goToIgnoreBattery();
                }
            });
        } else {
            goToIgnoreBattery();
        }
    }

}
