// Stand-in for the camera-scan library's camera controller (fb.k_2), as the QR screens use it:
// k_2.b is the result extra key, f(analyze) switches frame analysis on or off. It runs
// android.hardware.Camera (a device; Robolectric shadows it) into a SurfaceView, turns each
// preview frame (NV21) into an upright Bitmap, and hands it to the analyzer (gb.a_2) on a worker
// thread; a found result is delivered on the main thread.
package fb;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class k_2 implements SurfaceHolder.Callback, Camera.PreviewCallback {
    /** Intent extra that carries the scan result. */
    public static final String b = "SCAN_RESULT";

    public interface OnScanResultCallback<T> {
        void onScanResultCallback(a_2<T> result);
    }

    private static final int DISPLAY_ROTATION = 90;

    private final SurfaceView previewView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService analyzeExecutor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "CameraScan-analyze");
        t.setDaemon(true);
        return t;
    });
    private gb.a_2<?> analyzer;
    private OnScanResultCallback<?> callback;
    private Camera camera;
    private boolean surfaceReady;
    private boolean torchOn;
    private volatile boolean analyzeImage = true;
    private volatile boolean busy;

    public k_2(SurfaceView previewView) {
        this.previewView = previewView;
        previewView.getHolder().addCallback(this);
    }

    public <T> k_2 setAnalyzer(gb.a_2<T> analyzer, OnScanResultCallback<T> callback) {
        this.analyzer = analyzer;
        this.callback = callback;
        return this;
    }

    /** Switches frame analysis on or off. */
    public k_2 f(boolean analyze) {
        this.analyzeImage = analyze;
        return this;
    }

    public void startCamera() {
        if (camera != null) {
            return;
        }
        camera = Camera.open();
        if (camera == null) {
            return;
        }
        camera.setDisplayOrientation(DISPLAY_ROTATION);
        applyTorch();
        camera.setPreviewCallback(this);
        if (surfaceReady) {
            setDisplay();
        }
        // Without a surface yet the preview begins once setPreviewDisplay supplies one.
        camera.startPreview();
    }

    public void release() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public boolean isTorchEnabled() {
        return torchOn;
    }

    public void enableTorch(boolean on) {
        torchOn = on;
        applyTorch();
    }

    private void applyTorch() {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        String mode = torchOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    private void setDisplay() {
        try {
            camera.setPreviewDisplay(previewView.getHolder());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera cam) {
        if (!analyzeImage || busy || analyzer == null || data == null || cam == null) {
            return;
        }
        Camera.Size size = cam.getParameters().getPreviewSize();
        if (size == null || data.length < size.width * size.height * 3 / 2) {
            return;
        }
        busy = true;
        final int width = size.width;
        final int height = size.height;
        analyzeExecutor.execute(() -> analyze(data, width, height));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void analyze(byte[] nv21, int width, int height) {
        try {
            Bitmap frame = toUprightBitmap(nv21, width, height);
            final a_2 result = analyzer.a(frame);
            if (result != null && analyzeImage) {
                mainHandler.post(() -> {
                    if (analyzeImage && callback != null) {
                        ((OnScanResultCallback) callback).onScanResultCallback(result);
                    }
                });
            }
        } finally {
            busy = false;
        }
    }

    /** Converts an NV21 preview frame to ARGB, turned by the display rotation. */
    static Bitmap toUprightBitmap(byte[] nv21, int width, int height) {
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
                int bl = clamp(y1192 + 2066 * u);
                // Rotate 90 degrees clockwise: (i, j) goes to (height - 1 - j, i).
                argb[i * height + (height - 1 - j)] = 0xff000000 | ((r << 6) & 0xff0000) | ((g >> 2) & 0xff00) | ((bl >> 10) & 0xff);
            }
        }
        return Bitmap.createBitmap(argb, height, width, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(int v) {
        return v < 0 ? 0 : Math.min(v, 262143);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (camera != null) {
            setDisplay();
            camera.startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }
}
