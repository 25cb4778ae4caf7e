/*
 * Serves as the entry point for QR scanning: it gets the CAMERA permission, hands scanning to
 * QRActivityN, and relays that screen's result to its own caller. start() launches it for result
 * with code 6000, carrying IS_DEBUG and TYPE. onCreate reads both, picks the title from TYPE and
 * starts the permission flow. A grant calls QRActivityN.launch, while a denial shows a toast and
 * finishes instead of asking again. onActivityResult copies the scan extras plus TYPE into this
 * screen's own result and finishes. All three start overrides turn off transition animations.
 */
package com.gardevik.glm.gqb.activity.qr_activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gardevik.glm.mobile.app_part.R;
import com.gardevik.glm.mobile.app_part.base_mvp.PermissionBaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.permission.CameraPermissionHelper.PermissionCallback;
import logging.Logger;
import permission.PermissionRequester;

public class QRActivityFirst extends PermissionBaseActivity {

    private TextView titleText;
    private LinearLayout backLayout;
    private RelativeLayout lightLayout;

    public boolean isDebug = false;
    /**
     * Taken from the TYPE extra in onCreate. A value of "helmet" selects the helmet-binding title,
     * and it is echoed back in the result.
     */
    public String type = "";
    private String helmetType = "helmet";
    /**
     * Public and non-final. Its value "TYPE" matches the literal key used when the result is
     * built.
     */
    public static String TYPE_KEY = "TYPE";

    private List < String > permissions = new ArrayList <> ();

    public static void start(Activity activity, boolean isDebug, String type) {
        Intent intent = new Intent(activity, QRActivityFirst.class);
        intent.putExtra("IS_DEBUG", isDebug);
        intent.putExtra(TYPE_KEY, type);
        // onActivityResult here reacts only to request code 6000, and results under any other code
        // leave this screen open.
        activity.startActivityForResult(intent, 6000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 1、获取传进来的值
        isDebug = getIntent().getBooleanExtra("IS_DEBUG", false);
        type = getIntent().getStringExtra(TYPE_KEY);
        setContentView(R.layout.activity_qr_first);

        // 2、初始化控件
        titleText = findViewById(R.id.title_text);
        // type must be non-null at this point; start() always puts its type argument, so callers
        // must pass a non-null string.
        if (type.equals(helmetType)) {
            titleText.setText("安全帽绑定");
        } else {
            titleText.setText("二维码扫描");
        }
        backLayout = findViewById(R.id.back_layout);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lightLayout = findViewById(R.id.light_rl);
        firstDoGetCurrentPermission();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 6000) {
            // -1 equals Activity.RESULT_OK. A cancelled scan or missing data just finishes without
            // setResult, so the caller sees the default RESULT_CANCELED.
            if (resultCode == -1) {
                if (data != null) {
                    // A missing QR_SCAN_RESULT reads as false, and a missing QR_SCAN_MSG reads as
                    // null. Both are forwarded unchanged.
                    boolean result = data.getBooleanExtra("QR_SCAN_RESULT", false);
                    String msg = data.getStringExtra("QR_SCAN_MSG");

                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("QR_SCAN_RESULT", result);
                    resultIntent.putExtra("QR_SCAN_MSG", msg);
                    // TYPE is added so the caller can tell which flow, helmet or plain scan,
                    // produced the result.
                    resultIntent.putExtra("TYPE", type);
                    setResult(RESULT_OK, resultIntent);
                    finish();
                } else {
                    finish();
                }
            } else {
                finish();
            }
        }
    }

    private void openQrScan() {
        QRActivityN.launch(QRActivityFirst.this, isDebug, type);
    }

    @Override
    public void realDoGetCurrentPermission() {
        super.realDoGetCurrentPermission();
        requestCameraPermission(QRActivityFirst.this, new PermissionCallback() {
            @Override
            public void onError(String msg) {
                // 1、提示
                showToastError(msg);
                // 2、关闭页面
                finish();
            }

            @Override
            public void onSuccess() {
                openQrScan();
            }
        });
    }

    private void requestCameraPermission(AppCompatActivity activity, PermissionCallback permissionCallback) {
        //设置添加权限
        permissions.clear();
        permissions.add(Manifest.permission.CAMERA);
        basePermissionModel.requestPermissions(false, activity, permissions, "相机权限使用说明", "需要相机权限进行二维码扫描"
                , "由于您拒绝相机权限，导致软件无法正常使用，需要跳转到系统设置中开启", new PermissionRequester.RequestCallback() {
                    @Override
                    public void onSuccess() {
                        // Logs under the tag "QRActivity", the same tag the scanner screen uses.
                        Logger.debug("QRActivity", "相机权限获取成功");
                        permissionCallback.onSuccess();
                    }

                    @Override
                    public void onDenied(String msg) {
                        permissionCallback.onError("您拒绝了\n<获取相机权限>\n");
                    }
                });
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Passing 0, 0 right after the start turns off the enter and exit animations for every
        // launch, including QRActivityN.
        overridePendingTransition(0, 0);
    }

    @Override
    public void startActivitySpecial(Intent intent) {
        // Calls super.startActivity directly, bypassing this class's startActivity override, so it
        // repeats the no-animation call itself.
        super.startActivity(intent);
        overridePendingTransition(0, 0);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Covers result-returning launches, which start() and any scanner launched for result go
        // through.
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(0, 0);
    }
}
