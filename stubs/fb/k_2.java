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
import android.view.SurfaceView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import camera.PreviewFrames;

public class k_2 implements Camera.PreviewCallback {
    /** Intent extra that carries the scan result. */
    public static final String b = "SCAN_RESULT";

    public interface OnScanResultCallback<T> {
        void onScanResultCallback(a_2<T> result);
    }

    private static final int DISPLAY_ROTATION = 90;

    private final PreviewFrames.Display display;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService analyzeExecutor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "CameraScan-analyze");
        t.setDaemon(true);
        return t;
    });
    private gb.a_2<?> analyzer;
    private OnScanResultCallback<?> callback;
    private Camera camera;
    private boolean torchOn;
    private volatile boolean analyzeImage = true;
    private volatile boolean busy;

    public k_2(SurfaceView previewView) {
        display = new PreviewFrames.Display(previewView.getHolder());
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
        PreviewFrames.applyTorch(camera, torchOn);
        camera.setPreviewCallback(this);
        display.start(camera);
    }

    public void release() {
        if (camera != null) {
            display.stop();
            camera = null;
        }
    }

    public boolean isTorchEnabled() {
        return torchOn;
    }

    public void enableTorch(boolean on) {
        torchOn = on;
        PreviewFrames.applyTorch(camera, torchOn);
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
        return Bitmap.createBitmap(PreviewFrames.toArgb(nv21, width, height, true), height, width, Bitmap.Config.ARGB_8888);
    }
}
