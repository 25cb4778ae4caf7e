/*
 * Scans QR codes with a ScannerView from a zxing-based library. Depending on the IS_DEBUG extra it
 * either toasts the decoded text and keeps scanning, or returns the text to the caller and closes.
 * onCreate reads the extra, configures the scanner with a tinted scan-line drawable and the
 * QR_CODE format, and wires the back and torch rows. It then starts the base-class permission
 * flow, which asks for CAMERA until it is granted, because each denial shows a toast and calls
 * doGetCurrentPermission again. Decoded codes arrive through onScanCompleted, the
 * ScanCompletionListener callback. onPause and onResume forward to the scanner view before calling
 * the superclass.
 */
package com.gardevik.glm.gqb.activity.qr_activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.gardevik.glm.mobile.app_part.R;
import com.gardevik.glm.mobile.app_part.base_mvp.PermissionBaseActivity;
import com.mylhyl.zxing.scanner.ScannerView;

import java.util.ArrayList;
import java.util.List;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import app.permission.CameraPermissionHelper.PermissionCallback;
import logging.Logger;
import permission.PermissionRequester;

public class QRActivity extends PermissionBaseActivity implements scan.ScanCompletionListener {

    private TextView titleText;
    private LinearLayout backLayout;
    /**
     * Public and read from the IS_DEBUG extra, defaulting to false when the caller sends nothing.
     */
    public boolean isDebug = false;
    private ScannerView scannerView;
    private List < String > permissions = new ArrayList <> ();
    private RelativeLayout lightLayout;
    /**
     * Mirrors the last boolean passed to scannerView.j. It starts false to match the j(false) call
     * in onCreate, and the torch row's click handler flips both together.
     */
    private boolean lightOn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 1、获取传进来的值
        isDebug = getIntent().getBooleanExtra("IS_DEBUG", false);
        setContentView(R.layout.activity_qr);

        // 2、初始化控件
        titleText = findViewById(R.id.title_text);
        titleText.setText("二维码扫描");
        backLayout = findViewById(R.id.back_layout);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        scannerView = (ScannerView) findViewById(R.id.scanner_view);
        scannerView.i(this);
        // wrap plus mutate gives this drawable its own state, so the tint below does not change
        // other users of the same resource.
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(this, R.drawable.wx_scan_line)).mutate();
        DrawableCompat.setTint(drawable, getResources().getColor(R.color.select_txt_536cfb));
        // Options are chained on a builder, and the object its a() returns goes to
        // setScannerOptions. The arguments include the tinted line drawable, the QR_CODE format,
        // 33 and a white colour taken from a different R class.
        com.mylhyl.zxing.scanner.c_2.a_2 scanOptions = new com.mylhyl.zxing.scanner.c_2.a_2();
        scanOptions.b(com.mylhyl.zxing.scanner.c_2.b_2.DRAWABLE_LINE, drawable)
                .c(true)
                .d(BarcodeFormat.QR_CODE)
                .f(33)
                .e(getResources().getColor(cn.jiguang.demo.R.color.white));
        scannerView.setScannerOptions(scanOptions.a());
        scannerView.j(false);
        lightOn = false;
        lightLayout = findViewById(R.id.light_rl);
        lightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap passes the opposite of lightOn to j and stores it, so false, true,
                // false alternate from the initial false.
                if (lightOn) {
                    scannerView.j(false);
                    lightOn = false;
                } else {
                    scannerView.j(true);
                    lightOn = true;
                }
            }
        });
        firstDoGetCurrentPermission();
    }

    @Override
    public void onScanCompleted(Result rawResult, ParsedResult parsedResult, Bitmap barcode) {
        // Both branches call h(2000L) and vibrate. The debug branch only toasts and stays open,
        // while the other branch returns the text and finishes.
        if (isDebug) {
            Toast.makeText(this, rawResult.getText(), Toast.LENGTH_SHORT).show();
            scannerView.h(2000L);
            vibrate2();
        } else { //需要返回
            scannerView.h(2000L);
            vibrate2();
            returnScanResult(rawResult.getText());
        }
    }

    /**
     * 震动
     */
    private void vibrate2() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates for 200 milliseconds.
        vibrator.vibrate(200);
    }

    /**
     * 返回扫描结果
     *
     * @param scanResult String
     */
    private void returnScanResult(String scanResult) {
        // The caller reads QR_SCAN_RESULT, which is always true here, and QR_SCAN_MSG, which holds
        // the raw decoded text, under RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra("QR_SCAN_RESULT", true);
        intent.putExtra("QR_SCAN_MSG", scanResult);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Left empty, so a granted permission triggers no extra step beyond what onCreate already set
     * up.
     */
    private void onCameraReady() {
    }

    @Override
    public void onPause() {
        // Paired with g() in onResume. Both scanner calls run before the matching superclass call.
        scannerView.f();
        super.onPause();
    }

    @Override
    public void onResume() {
        scannerView.g();
        super.onResume();
    }

    @Override
    public void realDoGetCurrentPermission() {
        super.realDoGetCurrentPermission();
        requestCameraPermission(QRActivity.this, new PermissionCallback() {
            @Override
            public void onError(String msg) {
                // 1、提示
                showToastError(msg);
                // 2、重复获取权限
                doGetCurrentPermission();
            }

            @Override
            public void onSuccess() {
                onCameraReady();
            }
        });
    }

    private void requestCameraPermission(AppCompatActivity activity, PermissionCallback permissionCallback) {
        //设置添加权限
        permissions.clear();
        permissions.add(Manifest.permission.CAMERA);
        // The false first argument, the title, the explanation and the go-to-settings text are
        // passed through to basePermissionModel, which owns the dialogs.
        basePermissionModel.requestPermissions(false, activity, permissions, "相机权限使用说明", "需要相机权限进行二维码扫描", "由于您拒绝相机权限，导致软件无法正常使用，需要跳转到系统设置中开启", new PermissionRequester.RequestCallback() {
            @Override
            public void onSuccess() {
                Logger.debug("QRActivity", "相机权限获取成功");
                permissionCallback.onSuccess();
            }

            @Override
            public void onDenied(String msg) {
                permissionCallback.onError("您拒绝了\n<获取相机权限>\n");
            }
        });
    }
}
