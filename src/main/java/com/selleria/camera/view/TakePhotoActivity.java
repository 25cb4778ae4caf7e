/*
 * Runs a full-screen camera screen that captures a photo, lets the user retake or confirm it, and
 * hands the saved file path back to the calling activity. onCreate sets up the window and layout,
 * then initViews wires each button to a handler. Capturing stops the preview and keeps the bytes
 * in pictureData; retaking restarts the preview, and confirming first asks for storage permission,
 * then saves the bytes off the main thread and returns the path. The selected state of the mode
 * button and the mode field together decide whether flash and tap-to-focus are offered.
 */
package com.selleria.camera.view;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selleria.camera.widget.CameraFocusView;
import com.selleria.camera.widget.CameraSurfaceView;

import app.camera.CameraHelper;
import app.camera.StoragePermissionHelper;

import io.reactivex.Observable;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import res.Anims;
import res.Ids;
import res.Layouts;

public class TakePhotoActivity extends Activity implements CameraFocusView.IAutoFocus {
    private static final int MODE_PIC = 0;
    /**
     * Zero is picture mode; toggleMode switches to 1 for the other mode, and retakePhoto reads
     * this field to decide whether the focus view comes back.
     */
    private int mode = MODE_PIC;
    private CameraSurfaceView cameraSurface;
    private ImageView flashButton;
    private ImageView modeButton;
    private ImageView captureButton;
    private ImageView closeButton;
    private RelativeLayout controlLayout;
    private ImageView confirmButton;
    private ImageView retakeButton;
    /**
     * Bytes from the last non-empty capture, written by the takePhoto callback and read by
     * confirmPhoto; null until a picture has been taken.
     */
    private byte[] pictureData;
    private CameraFocusView focusView;
    private CameraHelper cameraController;
    private StoragePermissionHelper permissionHelper;

    /**
     * 切换拍照模式
     */
    private void toggleMode() {
        // The mode button's selected state is the source of truth here: selected means mode 1,
        // which hides flash and focus.
        if (modeButton.isSelected()) {
            modeButton.setSelected(false);
            flashButton.setVisibility(View.VISIBLE);
            focusView.setVisibility(View.VISIBLE);
            mode = MODE_PIC;
        } else {
            modeButton.setSelected(true);
            focusView.setVisibility(View.GONE);
            flashButton.setVisibility(View.INVISIBLE);
            mode = 1;
        }
        // Both branches clear the flash selection, so after any mode change the flash button
        // starts unselected.
        flashButton.setSelected(false);
        cameraSurface.setMode(mode);
    }

    /**
     * 初始化Views
     */
    private void initViews() {
        // Both helpers must exist before any button can be clicked, since toggleFlash and
        // confirmPhoto use them.
        permissionHelper = new StoragePermissionHelper(this);
        cameraController = new CameraHelper(this);
        cameraSurface = findViewById(Ids.cameraSurface);
        focusView = findViewById(Ids.focusView);
        flashButton = findViewById(Ids.flashButton);
        modeButton = findViewById(Ids.modeButton);
        closeButton = findViewById(Ids.closeButton);
        controlLayout = findViewById(Ids.controlLayout);
        retakeButton = findViewById(Ids.retakeButton);
        captureButton = findViewById(Ids.captureButton);
        confirmButton = findViewById(Ids.confirmButton);

        // Registers this activity so that taps on the focus view arrive in onFocus.
        focusView.setmIAutoFocus(this);

        flashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFlash();
            }
        });
        modeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleMode();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        retakeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retakePhoto();
            }
        });
        captureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmPhoto();
            }
        });
    }

    /**
     * 切换闪光灯
     */
    private void toggleFlash() {
        // Flash taps are ignored while the mode button is selected, so flash only changes in
        // picture mode.
        if (!modeButton.isSelected()) {
            // The button's selected state mirrors the flash setting: it is flipped and the new
            // value is applied to the current camera and camera id.
            if (flashButton.isSelected()) {
                flashButton.setSelected(false);
                cameraController.applyFlashMode(false, cameraSurface.getmCamera(), cameraSurface.getCameraId());
            } else {
                flashButton.setSelected(true);
                cameraController.applyFlashMode(true, cameraSurface.getmCamera(), cameraSurface.getCameraId());
            }
        }
    }

    /**
     * 重拍
     */
    private void retakePhoto() {
        retakeButton.setVisibility(View.GONE);
        confirmButton.setVisibility(View.GONE);
        captureButton.setVisibility(View.VISIBLE);
        controlLayout.setVisibility(View.VISIBLE);
        // In mode 1 the focus view stays hidden, matching toggleMode.
        if (mode == MODE_PIC) {
            focusView.setVisibility(View.VISIBLE);
        }
        // takePhoto's callback stopped the preview to freeze the captured frame, so it must be
        // restarted here before another capture.
        cameraSurface.getmCamera().startPreview();
    }

    /**
     * 确定照片并返回
     */
    private void confirmPhoto() {
        // Saving waits for the permission result; if it is refused, nothing happens and the user
        // stays on the confirm screen.
        permissionHelper.requestStoragePermission(new StoragePermissionHelper.ResultListener() {
            @Override
            public void onResult(boolean success) {
                if (success) {
                    // pictureData is read when permission is granted, not when the button was
                    // pressed; saveImage runs on the io scheduler and its returned path is
                    // delivered on the main thread, where returnResult can safely touch the
                    // activity.
                    Observable.just(pictureData)
                            .map(new Function<byte[], String>() {
                                @Override
                                public String apply(byte[] bytes) {
                                    return cameraController.saveImage(bytes, cameraSurface.getCameraId());
                                }
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<String>() {
                                @Override
                                public void accept(String s) {
                                    returnResult(s);
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    // If saving fails, nothing is returned and the screen stays open.
                                }
                            });
                }
            }
        });
    }

    /**
     * 拍照
     */
    private void takePhoto() {
        cameraSurface.takePicture(new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                // An empty capture is dropped, leaving the live preview and capture controls as
                // they were so the user can simply try again.
                if (data.length == 0) {
                    return;
                }
                // Freezing the preview shows the captured frame while the user chooses retake or
                // confirm.
                cameraSurface.getmCamera().stopPreview();
                pictureData = data;
                retakeButton.setVisibility(View.VISIBLE);
                confirmButton.setVisibility(View.VISIBLE);
                captureButton.setVisibility(View.GONE);
                controlLayout.setVisibility(View.GONE);
                focusView.setVisibility(View.GONE);
                // The animations are attached only after the retake and confirm buttons are made
                // visible, so they play as those buttons appear.
                Animation translateImage = AnimationUtils.loadAnimation(TakePhotoActivity.this, Anims.retakeEnter);
                Animation translateControl = AnimationUtils.loadAnimation(TakePhotoActivity.this, Anims.confirmEnter);
                retakeButton.setAnimation(translateImage);
                confirmButton.setAnimation(translateControl);
            }
        });
    }

    @Override
    public void onFocus(float x, float y) {
        // Tap coordinates are truncated to whole pixels, for example 120.7 becomes 120.
        cameraSurface.focus((int) x, (int) y);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws at runtime.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(Layouts.takePhoto);
        initViews();
    }

    /**
     * The caller receives RESULT_OK with the saved path under the photoPath extra; leaving through
     * the close button sets no result, so the caller sees the default canceled code.
     */
    public void returnResult(String s) {
        setResult(RESULT_OK, new Intent().putExtra("photoPath", s));
        finish();
    }
}
