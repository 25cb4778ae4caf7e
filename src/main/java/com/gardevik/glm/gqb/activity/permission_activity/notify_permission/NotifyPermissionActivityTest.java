/*
 * Runs the same notification check as the AutoStartActivity path, but ends by finishing itself
 * instead of opening another screen. When notifications are enabled it creates the channel through
 * MyNotifyManager, records true in SpUtils under HAS_NOTIFYCATION_PERMISSION and succeeds. When
 * they are off it records false and offers to open the notification settings, falling back to the
 * app details page. Returning with request code 100 re-enters the inherited
 * doGetCurrentPermission. Success sets the inherited isSuccessGetPermission flag, which onResume
 * also reads to finish.
 */
package com.gardevik.glm.gqb.activity.permission_activity.notify_permission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;

import cloudaccess.AutoStartPrompter;

import com.gardevik.glm.gqb.view.MyNotifyManager;
import com.gardevik.glm.mobile.app_part.R;
import com.gardevik.glm.mobile.app_part.base_mvp.PermissionBaseActivity;
import com.gardevik.glm.mobile.app_part.utils.DialogUtil;
import com.gardevik.glm.mobile.mobile_http_api.utils.SpUtils;

public class NotifyPermissionActivityTest extends PermissionBaseActivity {

    /**
     * Starts this screen from any activity with a plain explicit intent.
     */
    public static void actionActivity(Activity cxt) {
        Intent it = new Intent(cxt, NotifyPermissionActivityTest.class);
        cxt.startActivity(it);
    }

    /**
     * Only the AutoStartCallback's onSuccess and onError methods are used; they carry the result
     * of the notification check.
     */
    private void requestNotifyPermission(AppCompatActivity activity, AutoStartPrompter.AutoStartCallback callback) {
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(activity);
        boolean isEnableNotification = notificationManagerCompat.areNotificationsEnabled();
        if (isEnableNotification) {
            // The channel is created only when notifications are already enabled, before the
            // stored flag and the callback.
            MyNotifyManager.getInstance().createChannel(activity);
            SpUtils.putBoolean("HAS_NOTIFYCATION_PERMISSION", true);
            callback.onSuccess();
        } else {  //没有打开通知权限
            // The disabled state is stored before the dialog, so it is recorded even if the dialog
            // is dismissed without a choice.
            SpUtils.putBoolean("HAS_NOTIFYCATION_PERMISSION", false);

            // For example, with NO_FEELING_GPS false and NO_FEELING_BLE true, the text is the
            // prefix, the BLE segment, then the suffix.
            StringBuilder builder = new StringBuilder();
            builder.append("为保障");
            if (SpUtils.getBoolean("NO_FEELING_GPS")) {
                builder.append(" 无感考勤 ");
            }
            if (SpUtils.getBoolean("NO_FEELING_BLE")) {
                builder.append(" 楼层定位 ");
            }
            builder.append("接收及时提醒不漏考勤,请开启通知权限");

            DialogUtil.showISureQuitDialog(activity, "温馨提示", builder.toString(),
                    "取消", "跳转授权", new DialogUtil.ISureQuitDialogClickListener() {
                        @Override
                        public void onSure() {
                            DialogUtil.hideISureQuitDialog();
                            try {
                                // The package and uid are sent under both the standard Settings
                                // extras and plain app_package and app_uid keys, so more settings
                                // screens can find the app.
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                                intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
                                intent.putExtra(Settings.EXTRA_CHANNEL_ID, activity.getApplicationInfo().uid);
                                intent.putExtra("app_package", activity.getPackageName());
                                intent.putExtra("app_uid", activity.getApplicationInfo().uid);
                                activity.startActivityForResult(intent, 100);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                                activity.startActivityForResult(intent, 100);
                            }
                        }

                        @Override
                        public void onQuit() {
                            DialogUtil.hideISureQuitDialog();
                            // Cancelling reports an error; the caller toasts it and calls
                            // doGetCurrentPermission again.
                            callback.onError("通知权限未开启");
                        }
                    });
        }
    }

    /**
     * Ends the flow by finishing this screen alone; no next step is launched.
     */
    private void finishFlow() {
        finish();
    }


    /**
     * Any return with code 100 goes back into the inherited flow whatever the resultCode, so the
     * enabled state is checked again.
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
        setContentView(R.layout.activity_notify_permission);
        firstDoGetCurrentPermission();
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the flag is already set on resume, the screen finishes without asking again.
        if (isSuccessGetPermission) {
            finishFlow();
        }
    }

    @Override
    public void realDoGetCurrentPermission() {
        super.realDoGetCurrentPermission();
        // Errors keep the screen open and go back through doGetCurrentPermission; only success
        // ends it.
        requestNotifyPermission(this, new AutoStartPrompter.AutoStartCallback() {
            @Override
            public void onError(String error) {
                showToastError(error);
                doGetCurrentPermission();
            }

            @Override
            public void onSuccess() {
                isSuccessGetPermission = true;
                finishFlow();
            }
        });
    }
}
