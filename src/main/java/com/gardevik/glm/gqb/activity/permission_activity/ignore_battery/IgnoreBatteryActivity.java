/*
 * Asks the user to exempt the app from battery optimisation and, when the exemption holds, moves
 * on to NotifyPermissionActivity and finishes. The check and dialog live in requestIgnoreBattery,
 * which the overridden realDoGetCurrentPermission calls after onCreate starts the inherited flow.
 * Choosing to go to settings opens the system exemption request with request code 100. Coming back
 * from it re-enters doGetCurrentPermission through onActivityResult. Cancelling toasts an error
 * and also re-enters that flow, so the screen stays until the exemption is in place.
 */
package com.gardevik.glm.gqb.activity.permission_activity.ignore_battery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import com.gardevik.glm.gqb.activity.permission_activity.notify_permission.NotifyPermissionActivity;
import com.gardevik.glm.mobile.app_part.R;
import com.gardevik.glm.mobile.app_part.base_mvp.PermissionBaseActivity;
import com.gardevik.glm.mobile.app_part.utils.DialogUtil;
import com.gardevik.glm.mobile.mobile_http_api.utils.SpUtils;

import app.permission.CameraPermissionHelper.PermissionCallback;

public class IgnoreBatteryActivity extends PermissionBaseActivity {

    /**
     * Starts this screen from any activity with an explicit intent carrying no extras.
     */
    public static void actionActivity(Activity cxt) {
        Intent it = new Intent(cxt, IgnoreBatteryActivity.class);
        cxt.startActivity(it);
    }

    /**
     * Finishes after the launch so this step leaves the back stack once it is passed.
     */
    private void openNotifyPermission(){
        NotifyPermissionActivity.actionActivity(this);
        finish();
    }


    /**
     * Below API 23 there are no battery optimisations to exempt from, so the step counts as passed
     * at once.
     */
    private void requestIgnoreBattery(AppCompatActivity activity, PermissionCallback callback) {
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callback.onSuccess();
            return;
        }
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // A null PowerManager falls into the else branch, so the dialog is shown rather than
        // assuming an exemption.
        if (pm != null && pm.isIgnoringBatteryOptimizations(getPackageName())) {
            //  已经允许
            callback.onSuccess();
        } else {
            // The message is built from a fixed prefix, an optional segment for each SpUtils flag
            // that is true, and a fixed suffix. For example, NO_FEELING_GPS true and
            // NO_FEELING_BLE false gives the prefix, the GPS segment and the suffix only.
            StringBuilder builder = new StringBuilder();
            builder.append("为保障");
            if (SpUtils.getBoolean("NO_FEELING_GPS")) {
                builder.append(" 无感考勤 ");
            }
            if (SpUtils.getBoolean("NO_FEELING_BLE")) {
                builder.append(" 楼层定位 ");
            }
            builder.append("业务持续稳定运行 请务必选择\"关闭电池优化\"或\"无限制\"选项");

            DialogUtil.showISureQuitDialog(activity, "温馨提示", builder.toString(),
                    "取消", "跳转开启", new DialogUtil.ISureQuitDialogClickListener() {
                        @Override
                        public void onSure() {
                            DialogUtil.hideISureQuitDialog();
                            // This settings action needs a package: URI naming the app, so the
                            // system knows which exemption to ask for.
                            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                            intent.setData(Uri.parse("package:" + activity.getPackageName()));
                            // Request code 100 is what onActivityResult matches to re-run the
                            // check.
                            startActivityForResult(intent, 100);
                        }

                        @Override
                        public void onQuit() {
                            DialogUtil.hideISureQuitDialog();
                            callback.onError("无限制电池使用权限，获取失败");
                        }
                    });
        }
    }


    /**
     * The resultCode is not inspected. Any return with code 100 goes back into the inherited
     * doGetCurrentPermission, whether the user granted the exemption or not.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            doGetCurrentPermission();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ignore_battery);
        firstDoGetCurrentPermission();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers returning to a screen whose flag was already set, sending the user on to the
        // notification step.
        if (isSuccessGetPermission) {
            openNotifyPermission();
        }
    }


    @Override
    public void realDoGetCurrentPermission() {
        super.realDoGetCurrentPermission();
        // A refusal shows the error and calls doGetCurrentPermission again, so leaving this step
        // needs the exemption, or an API level below 23.
        requestIgnoreBattery(this, new PermissionCallback() {
            @Override
            public void onError(String error) {

                showToastError(error);
                doGetCurrentPermission();
            }

            @Override
            public void onSuccess() {
                isSuccessGetPermission = true;
                openNotifyPermission();
            }
        });
    }
}
