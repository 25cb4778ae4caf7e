// Shared helper of the camera stand-ins in stubs/ (the face-liveness screen, the QR scanner view and
// camera controller, the camera library's preview views): NV21 preview frames to ARGB pixels, and
// the android.hardware.Camera preview on a SurfaceView's surface (display, start, torch, release).
package camera;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

public final class PreviewFrames {

    private PreviewFrames() {
    }

    /**
     * Converts an NV21 preview frame to ARGB pixels. Unturned the pixels are width x height; turned
     * they are rotated 90 degrees clockwise, height x width.
     */
    public static int[] toArgb(byte[] nv21, int width, int height, boolean turned) {
        int[] argb = new int[width * height];
        int frameSize = width * height;
        for (int j = 0; j < height; j++) {
            int uvp = frameSize + (j >> 1) * width;
            int u = 0, v = 0;
            for (int i = 0; i < width; i++) {
                int y = (0xff & nv21[j * width + i]) - 16;
                if (y < 0) y = 0;
                if ((i & 1) == 0) {
                    v = (0xff & nv21[uvp++]) - 128;
                    u = (0xff & nv21[uvp++]) - 128;
                }
                int y1192 = 1192 * y;
                int r = clamp(y1192 + 1634 * v);
                int g = clamp(y1192 - 833 * v - 400 * u);
                int b = clamp(y1192 + 2066 * u);
                // Turned 90 degrees clockwise: (i, j) goes to (height - 1 - j, i).
                int index = turned ? i * height + (height - 1 - j) : j * width + i;
                argb[index] = 0xff000000 | ((r << 6) & 0xff0000) | ((g >> 2) & 0xff00) | ((b >> 10) & 0xff);
            }
        }
        return argb;
    }

    private static int clamp(int v) {
        return v < 0 ? 0 : Math.min(v, 262143);
    }

    /** Points the camera's preview at the holder's surface; false when that fails. */
    public static boolean setDisplay(Camera camera, SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Starts the preview, on the holder's surface when it is ready. Without a surface yet the
     * preview begins once setPreviewDisplay supplies one.
     */
    public static void startPreview(Camera camera, SurfaceHolder holder, boolean surfaceReady) {
        if (surfaceReady) {
            setDisplay(camera, holder);
        }
        camera.startPreview();
    }

    /** Stops the preview and releases the camera; nothing without one. */
    public static void release(Camera camera) {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
        }
    }

    /** Switches the torch on or off where the camera offers that flash mode; nothing without a camera. */
    public static void applyTorch(Camera camera, boolean on) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    /**
     * Keeps a camera's preview on a SurfaceView's surface: start(camera) begins the preview (on the
     * surface once there is one), and each new surface gets the running preview again.
     */
    public static final class Display implements SurfaceHolder.Callback {
        private final SurfaceHolder holder;
        private Camera camera;
        private boolean surfaceReady;

        public Display(SurfaceHolder holder) {
            this.holder = holder;
            holder.addCallback(this);
        }

        public void start(Camera camera) {
            this.camera = camera;
            startPreview(camera, holder, surfaceReady);
        }

        /** Clears the frame callback, stops the preview and releases the camera. */
        public void stop() {
            if (camera != null) {
                camera.setPreviewCallback(null);
                release(camera);
                camera = null;
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            surfaceReady = true;
            if (camera != null) {
                startPreview(camera, holder, true);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            surfaceReady = false;
        }
    }
}
