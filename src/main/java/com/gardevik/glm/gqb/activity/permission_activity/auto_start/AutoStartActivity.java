package com.gardevik.glm.gqb.activity.permission_activity.auto_start;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.gardevik.glm.gqb.activity.access_service.AccessServiceActivity;
import com.gardevik.glm.mobile.app_part.R;
import com.gardevik.glm.mobile.app_part.base_mvp.PermissionBaseActivity;
import com.gardevik.glm.mobile.app_part.utils.AutoStartPermissionDialogUtil;
import com.gardevik.glm.mobile.app_part.utils.StartUpUtil;
import com.gardevik.glm.mobile.mobile_http_api.utils.SpUtils;

import cloudaccess.AutoStartPrompter;
import logging.Logger;

/**
 * 自启动权限
 */
public class AutoStartActivity extends PermissionBaseActivity {
    public static void actionActivity(Activity mActivity) {
        Intent intent = new Intent(mActivity, AutoStartActivity.class);
        mActivity.startActivity(intent);
    }

    private void checkAutoStartPermission(final AppCompatActivity context, final AutoStartPrompter.AutoStartCallback callback) {
        // "HAS_USED" is true once the user has confirmed the dialog. From then on the check
        // succeeds at once without showing anything.
        if (SpUtils.getBoolean("HAS_USED")) {
            callback.onSuccess();
            return;
        }

        // Confirming does not call the callback. The flag set in onSure makes the next onResume,
        // after the user comes back from the settings screen, forward to the accessibility page.
        AutoStartPermissionDialogUtil.showAutoStartISureQuitDialog(false, false, context, "取消", "跳转授权", new AutoStartPermissionDialogUtil.IAutoStartSureQuitDialogClickListener() {
            @Override
            public void onSure() {
                AutoStartPermissionDialogUtil.hideAutoStartISureQuitDialog();
                SpUtils.putBoolean("HAS_USED", true);
                StartUpUtil.startToAutoStartSetting(context);
            }

            @Override
            public void onQuit() {
                AutoStartPermissionDialogUtil.hideAutoStartISureQuitDialog();
                // Declining leaves the flag false, so the dialog is offered again on the next
                // check.
                SpUtils.putBoolean("HAS_USED", false);
                callback.onError("自启动权限获取");
            }
        });
    }

    private void goToAccessService() {
        AccessServiceActivity.actionActivity(this);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_start);

        if (SpUtils.getBoolean("HAS_USED")) {
            goToAccessService();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug("AutoStartActivity", "我的测试0");
        if (!SpUtils.getBoolean("HAS_USED")) {
            Logger.debug("AutoStartActivity", "我的测试2");
            firstDoGetCurrentPermission();
        } else {
            Logger.debug("AutoStartActivity", "我的测试1");
            //已弹窗自启动弹窗并确定，直接跳到无障碍权限界面
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    goToAccessService();
                }
            }, 2000);
        }
    }

    @Override
    public void realDoGetCurrentPermission() {
        super.realDoGetCurrentPermission();
        checkAutoStartPermission(this, new AutoStartPrompter.AutoStartCallback() {
            @Override
            public void onError(String message) {
                AutoStartActivity.this.showToastError(message);
                // After a refusal the check is asked for again, so this page only moves on once
                // the user confirms.
                doGetCurrentPermission();
            }

            @Override
            public void onSuccess() {
                goToAccessService();
            }
        });
    }
}
