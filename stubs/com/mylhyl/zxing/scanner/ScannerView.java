// Stand-in for the zxing scanner view library's view (com.mylhyl.zxing.scanner.ScannerView), as
// QRActivity calls it: a camera preview (android.hardware.Camera, a device; Robolectric shadows it)
// with a scan frame and laser line drawn over it. Preview frames are decoded by zxing core's
// MultiFormatReader; i(listener) receives the result, f()/g() pause/resume the camera, h(ms) scans
// again after a delay, j(on) switches the torch.
package com.mylhyl.zxing.scanner;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.common.HybridBinarizer;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import camera.PreviewFrames;
import scan.ScanCompletionListener;

public class ScannerView extends FrameLayout implements Camera.PreviewCallback {
    private final PreviewFrames.Display display;
    private final ViewfinderView viewfinderView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService decodeExecutor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "ScannerView-decode");
        t.setDaemon(true);
        return t;
    });
    private final MultiFormatReader reader = new MultiFormatReader();
    private ScanCompletionListener listener;
    private c_2 options = new c_2();
    private Camera camera;
    private boolean torchOn;
    /** True while a frame is being decoded or after a result, until h() restarts scanning. */
    private volatile boolean busy;
    private final Runnable restart = () -> busy = false;

    public ScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        SurfaceView surfaceView = new SurfaceView(context);
        display = new PreviewFrames.Display(surfaceView.getHolder());
        viewfinderView = new ViewfinderView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(viewfinderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        applyHints();
    }

    /** Sets the listener that receives decoded codes. */
    public void i(ScanCompletionListener listener) {
        this.listener = listener;
    }

    public void setScannerOptions(c_2 options) {
        this.options = options;
        applyHints();
        viewfinderView.invalidate();
    }

    private void applyHints() {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (options.formats.length > 0) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, Arrays.asList(options.formats));
        }
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        reader.setHints(hints);
    }

    /** Resumes: opens the camera and starts the preview. */
    public void g() {
        if (camera != null) {
            return;
        }
        // Until the screen holds the camera permission there is nothing to open; the
        // permission answer brings the screen back to onResume.
        if (getContext().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        camera = Camera.open();
        if (camera == null) {
            return;
        }
        camera.setDisplayOrientation(90);
        PreviewFrames.applyTorch(camera, torchOn);
        camera.setPreviewCallback(this);
        display.start(camera);
        busy = false;
        viewfinderView.startLaser();
    }

    /** Pauses: stops the preview and releases the camera. */
    public void f() {
        mainHandler.removeCallbacks(restart);
        viewfinderView.stopLaser();
        if (camera != null) {
            display.stop();
            camera = null;
        }
    }

    /** Scans again after the given delay in milliseconds. */
    public void h(long delayMs) {
        mainHandler.removeCallbacks(restart);
        mainHandler.postDelayed(restart, delayMs);
    }

    /** Switches the torch on or off. */
    public void j(boolean on) {
        torchOn = on;
        PreviewFrames.applyTorch(camera, torchOn);
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera cam) {
        if (busy || data == null || cam == null) {
            return;
        }
        Camera.Size size = cam.getParameters().getPreviewSize();
        if (size == null) {
            return;
        }
        busy = true;
        final int width = size.width;
        final int height = size.height;
        decodeExecutor.execute(() -> decode(data, width, height));
    }

    private void decode(byte[] data, int width, int height) {
        int left = 0, top = 0, cw = width, ch = height;
        if (!options.scanFullScreen) {
            // The frame is a centred square of 5/8 of the shorter side.
            int side = Math.min(width, height) * 5 / 8;
            left = (width - side) / 2;
            top = (height - side) / 2;
            cw = side;
            ch = side;
        }
        Result result = null;
        PlanarYUVLuminanceSource source = null;
        try {
            source = new PlanarYUVLuminanceSource(data, width, height, left, top, cw, ch, false);
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException | IllegalArgumentException e) {
            // no code in this frame
        } finally {
            reader.reset();
        }
        if (result == null) {
            busy = false;
            return;
        }
        final Result found = result;
        final Bitmap thumbnail = Bitmap.createBitmap(source.renderThumbnail(), source.getThumbnailWidth(),
                source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onScanCompleted(found, ResultParser.parseResult(found), thumbnail);
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        f();
        super.onDetachedFromWindow();
    }

    /** The scan frame, its corners and the moving laser line. */
    private class ViewfinderView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private int laserTop = -1;
        private boolean running;
        private final Runnable tick = new Runnable() {
            @Override
            public void run() {
                laserTop += 6;
                invalidate();
                if (running) {
                    postDelayed(this, 16);
                }
            }
        };

        ViewfinderView(Context context) {
            super(context);
        }

        void startLaser() {
            if (!running) {
                running = true;
                post(tick);
            }
        }

        void stopLaser() {
            running = false;
            removeCallbacks(tick);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            int w = getWidth();
            int h = getHeight();
            if (w == 0 || h == 0) {
                return;
            }
            int side = Math.min(w, h) * 5 / 8;
            Rect frame = new Rect((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
            float density = getResources().getDisplayMetrics().density;
            int corner = (int) (options.frameCornerLengthDp * density);
            int thick = (int) (3 * density);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(options.frameCornerColor);
            canvas.drawRect(frame.left, frame.top, frame.left + corner, frame.top + thick, paint);
            canvas.drawRect(frame.left, frame.top, frame.left + thick, frame.top + corner, paint);
            canvas.drawRect(frame.right - corner, frame.top, frame.right, frame.top + thick, paint);
            canvas.drawRect(frame.right - thick, frame.top, frame.right, frame.top + corner, paint);
            canvas.drawRect(frame.left, frame.bottom - thick, frame.left + corner, frame.bottom, paint);
            canvas.drawRect(frame.left, frame.bottom - corner, frame.left + thick, frame.bottom, paint);
            canvas.drawRect(frame.right - corner, frame.bottom - thick, frame.right, frame.bottom, paint);
            canvas.drawRect(frame.right - thick, frame.bottom - corner, frame.right, frame.bottom, paint);
            if (laserTop < frame.top || laserTop > frame.bottom - thick) {
                laserTop = frame.top;
            }
            if (options.laserStyle == c_2.b_2.DRAWABLE_LINE && options.laserDrawable != null) {
                options.laserDrawable.setBounds(frame.left, laserTop, frame.right, laserTop + thick * 2);
                options.laserDrawable.draw(canvas);
            } else {
                canvas.drawRect(frame.left, laserTop, frame.right, laserTop + thick, paint);
            }
        }
    }
}
