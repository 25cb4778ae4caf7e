/*
 * Handles a WebView's file chooser and media permission requests for WebViewActivity.
 * onShowFileChooser keeps the page's ValueCallback and posts a PermissionRunnable. After storage
 * permission is granted, openChooser either opens the i_2 chain configured by ensurePickerConfig
 * for image types or starts video capture for video types. The page's callback is answered by the
 * listener given to that chain, by onChooserResult, or with null on denial, and it is cleared
 * after each answer.
 */
package com.gardevik.glm.gqb.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.baidu.idl.face.platform.ui.R;
import com.gardevik.glm.mobile.app_part.utils.GlideEngine;
import com.gardevik.glm.mobile.mobile_http_api.environment.EnvironmentManager;

import activitystack.FileUriHelper;
import app.util.ImageUtils;
import ac.l_2;
import ic.b_2;
import ic.c_2;
import ic.e_2;
import ic.f_2;
import logging.Logger;
import tb.i_2;
import ub.d_2;
import yb.a_2;

import java.io.File;
import java.util.ArrayList;

public class WebChromeClientImpl extends WebChromeClient {
    WebViewActivity activity;
    PermissionModel permissionModel;
    ValueCallback<Uri[]> filePathCallback;
    /**
     * Built lazily by ensurePickerConfig and reused by later chooser calls.
     */
    c_2 pickerConfig;

    public WebChromeClientImpl(WebViewActivity activity, PermissionModel permissionModel) {
        this.activity = activity;
        this.permissionModel = permissionModel;
    }

    private c_2 ensurePickerConfig() {
        if (pickerConfig != null) {
            return pickerConfig;
        }
        pickerConfig = new c_2();
        f_2 cameraConfig = new f_2();
        cameraConfig.y(50);
        cameraConfig.v(130);
        cameraConfig.w(40);
        cameraConfig.u(true);
        cameraConfig.x(R.drawable.gardevik_back);
        pickerConfig.h(cameraConfig);
        b_2 compressConfig = new b_2();
        compressConfig.x(130);
        compressConfig.z(40);
        compressConfig.w(40);
        compressConfig.y(40);
        pickerConfig.f(compressConfig);
        e_2 styleConfig = new e_2();
        styleConfig.c0(40);
        styleConfig.b0(40);
        pickerConfig.g(styleConfig);
        return pickerConfig;
    }

    @Override
    @TargetApi(21)
    public void onPermissionRequest(final PermissionRequest request) {
        // Camera and microphone go only to the pages of the current environment's host.
        Uri host = Uri.parse(EnvironmentManager.INSTANCE().getHost());
        Uri origin = request.getOrigin();
        // Scheme, host (ignoring case) and port must all match. Uri.getPort gives -1 when no port
        // is written, so an origin that spells out its port does not match a host that omits it. A
        // null origin is denied.
        if (origin != null && TextUtils.equals(host.getScheme(), origin.getScheme())
                && host.getHost() != null && host.getHost().equalsIgnoreCase(origin.getHost())
                && host.getPort() == origin.getPort()) {
            // Grants every resource the page asked for, not a chosen subset.
            request.grant(request.getResources());
        } else {
            request.deny();
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }


    @SuppressLint("NewApi")
    @Override
    public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        Logger.error("MWebChromeClient", "返回了5 ");
        // Kept until one of the answer paths calls it; returning true below tells WebView that
        // this client will invoke it.
        this.filePathCallback = filePathCallback;

        String[] acceptTypes = fileChooserParams.getAcceptTypes();
        requestPermissionFor(TextUtils.join(",", acceptTypes));

        return true;
    }

    private void requestPermissionFor(String acceptType) {
        activity.runOnUiThread(new PermissionRunnable(this, acceptType));
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }

    final void openChooser(String acceptType) {
        if (acceptType.contains("image")) {
            i_2.a(activity).c(d_2.c())
                    .c(GlideEngine.createGlideEngine())
                    .g(100 * 1024 * 1024)
                    .b(false)
                    .d(2)
                    .f(1)
                    .h(ensurePickerConfig()).a(new l_2<a_2>() {
                @Override
                public void a(ArrayList<a_2> result) {
                    // One Uri per returned item, in order; an empty list answers with an empty
                    // array rather than null.
                    Uri[] uris = new Uri[result.size()];
                    for (int i = 0; i < result.size(); i++) {
                        Logger.error("MWebChromeClient", "返回了32 " + result.get(i).w());
                        uris[i] = FileUriHelper.getUri(activity, new File(result.get(i).y()));
                    }
                    filePathCallback.onReceiveValue(uris);
                    // Cleared after answering so that onChooserResult, which returns early on
                    // null, cannot answer a second time.
                    filePathCallback = null;
                }

                @Override
                public void onCancel() {
                    Logger.error("MWebChromeClient", "返回了4");
                    filePathCallback.onReceiveValue(null);
                    filePathCallback = null;
                }
            });
        } else if (acceptType.contains("video")) {
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            // Quality 1 means high quality, and the duration limit is given in seconds, so clips
            // stop at 2 s.
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 2);
            intent.putExtra("autofocus", true);//自动对焦
            intent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
            intent.putExtra("android.intent.extras.CAMERA_FACING", 1);//开启前置摄像头
            // The page's callback stays pending until the activity's result for request 17 reaches
            // onChooserResult.
            activity.startActivityForResult(intent, 17);
        }
    }

    /**
     * Answers the page's file callback with what the photo chooser's camera (10) or album (12), or
     * the video capture (17), returned: the picked item's Uri, or the camera's picture saved to a
     * file; null when nothing came back.
     */
    final void onChooserResult(int resultCode, Intent data) {
        // Nothing is pending, for example because the image path already answered.
        if (filePathCallback == null) {
            return;
        }
        Uri[] uris = null;
        // A returned Uri takes precedence over a bitmap in the data extra.
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            uris = new Uri[]{data.getData()};
        } else if (resultCode == Activity.RESULT_OK && data != null && data.getParcelableExtra("data") instanceof Bitmap) {
            // A timestamped cache file name keeps successive shots from overwriting each other
            // unless two land in the same millisecond.
            File file = new File(activity.getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
            ImageUtils.saveBitmap((Bitmap) data.getParcelableExtra("data"), file.getPath());
            uris = new Uri[]{FileUriHelper.getUri(activity, file)};
        }
        // Cancelling or getting an empty result answers null.
        filePathCallback.onReceiveValue(uris);
        filePathCallback = null;
    }

}
