// Stand-in for the face-liveness SDK's capture screen (com.baidu.idl.face.platform.ui
// .FaceLivenessActivity), the base of the app's FaceLivenessDetectActivity. The capture is a device:
// this plain stand-in shows the front camera (android.hardware.Camera; Robolectric shadows it),
// takes the first full preview frame as the captured face, turns it upright and hands it to
// onFaceCaptured. It measures no liveness.
package com.baidu.idl.face.platform.ui;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import camera.PreviewFrames;

public abstract class FaceLivenessActivity extends Activity implements Camera.PreviewCallback {
    private static final int CAMERA_PERMISSION_REQUEST = 0xfa;

    private PreviewFrames.Display display;
    private Camera camera;
    private int cameraId = -1;
    private boolean capturing = true;

    /** Receives the captured face, upright as the user saw it. */
    protected abstract void onFaceCaptured(Bitmap face);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        SurfaceView previewView = new SurfaceView(this);
        display = new PreviewFrames.Display(previewView.getHolder());
        root.addView(previewView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView tipView = new TextView(this);
        tipView.setTextColor(Color.WHITE);
        tipView.setTextSize(18);
        tipView.setGravity(Gravity.CENTER);
        tipView.setText("请正对手机，保持脸在画面中");
        FrameLayout.LayoutParams tipParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tipParams.gravity = Gravity.TOP;
        tipParams.topMargin = (int) (48 * getResources().getDisplayMetrics().density);
        root.addView(tipView, tipParams);
        setContentView(root);
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        }
    }

    @Override
    protected void onPause() {
        releaseCamera();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CAMERA_PERMISSION_REQUEST) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                finish();
            }
        }
    }

    private void openCamera() {
        if (camera != null) {
            return;
        }
        cameraId = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraId = i;
                break;
            }
        }
        camera = Camera.open(cameraId);
        if (camera == null) {
            return;
        }
        camera.setDisplayOrientation(displayRotation());
        camera.setPreviewCallback(this);
        display.start(camera);
    }

    /** Degrees the front camera's image is turned from the portrait screen (its sensor orientation). */
    private int displayRotation() {
        if (cameraId < Camera.getNumberOfCameras()) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return (360 - info.orientation % 360) % 360;
            }
            return info.orientation % 360;
        }
        return 90;
    }

    private void releaseCamera() {
        if (camera != null) {
            display.stop();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        if (!capturing || data == null || cam == null) {
            return;
        }
        Camera.Size size = cam.getParameters().getPreviewSize();
        if (size == null || data.length < size.width * size.height * 3 / 2) {
            return;
        }
        capturing = false;
        onFaceCaptured(toUprightBitmap(data, size.width, size.height));
    }

    /** NV21 to ARGB, turned upright. */
    private Bitmap toUprightBitmap(byte[] nv21, int width, int height) {
        Bitmap frame = Bitmap.createBitmap(PreviewFrames.toArgb(nv21, width, height, false), width, height, Bitmap.Config.ARGB_8888);
        // The sensor's orientation is how far its image must turn clockwise to stand upright.
        int rotation = 270;
        if (cameraId < Camera.getNumberOfCameras()) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            rotation = info.orientation % 360;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        return Bitmap.createBitmap(frame, 0, 0, width, height, matrix, true);
    }
}
