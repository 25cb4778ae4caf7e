// Stand-in for the camera library's preview widget (com.selleria.camera.widget.CameraSurfaceView),
// as TakePhotoActivity calls it: a SurfaceView over android.hardware.Camera (a device; Robolectric
// shadows it). Mode 0 uses the back camera, mode 1 the front one.
package com.selleria.camera.widget;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.Collections;

import camera.PreviewFrames;

public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    private Camera mCamera;
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    private boolean surfaceReady;

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public Camera getmCamera() {
        return mCamera;
    }

    public int getCameraId() {
        return cameraId;
    }

    /** 0: picture mode on the back camera; 1: the front camera. */
    public void setMode(int mode) {
        int wanted = mode == 0 ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        if (wanted == cameraId && mCamera != null) {
            return;
        }
        cameraId = wanted;
        releaseCamera();
        openCamera();
    }

    public void takePicture(Camera.PictureCallback callback) {
        if (mCamera != null) {
            mCamera.takePicture(null, null, callback);
        }
    }

    /** Focuses on the view point (x, y). */
    public void focus(int x, int y) {
        if (mCamera == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        if (parameters.getMaxNumFocusAreas() > 0) {
            int cx = x * 2000 / getWidth() - 1000;
            int cy = y * 2000 / getHeight() - 1000;
            Rect area = new Rect(clamp(cx - 100), clamp(cy - 100), clamp(cx + 100), clamp(cy + 100));
            parameters.setFocusAreas(Collections.singletonList(new Camera.Area(area, 1000)));
            mCamera.setParameters(parameters);
        }
        mCamera.autoFocus(null);
    }

    private static int clamp(int v) {
        return Math.max(-1000, Math.min(1000, v));
    }

    private void openCamera() {
        if (mCamera != null) {
            return;
        }
        if (getContext().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mCamera = Camera.open(cameraId);
        if (mCamera == null) {
            return;
        }
        mCamera.setDisplayOrientation(90);
        PreviewFrames.startPreview(mCamera, getHolder(), surfaceReady);
    }

    private void releaseCamera() {
        PreviewFrames.release(mCamera);
        mCamera = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        openCamera();
    }

    @Override
    protected void onDetachedFromWindow() {
        releaseCamera();
        super.onDetachedFromWindow();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (mCamera == null) {
            openCamera();
        } else if (PreviewFrames.setDisplay(mCamera, holder)) {
            mCamera.startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        releaseCamera();
    }
}
