// Stand-in for the camera library's preview view (com.rmondjone.camera.CameraPreview), as
// OfflineTakePhotoActivity calls it: new CameraPreview(context, camera) shows the given
// android.hardware.Camera's preview (a device; Robolectric shadows it) and releases it on detach.
package com.rmondjone.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import camera.PreviewFrames;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private Camera camera;

    public CameraPreview(Context context, Camera camera) {
        super(context);
        this.camera = camera;
        getHolder().addCallback(this);
        if (camera != null) {
            camera.setDisplayOrientation(90);
            // The preview begins once surfaceCreated supplies the surface.
            camera.startPreview();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (camera == null) {
            return;
        }
        if (PreviewFrames.setDisplay(camera, holder)) {
            camera.startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        release();
    }

    @Override
    protected void onDetachedFromWindow() {
        release();
        super.onDetachedFromWindow();
    }

    private void release() {
        PreviewFrames.release(camera);
        camera = null;
    }
}
