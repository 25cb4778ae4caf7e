package com.gardevik.glm.gqb.activity.qr_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.gardevik.glm.mobile.app_part.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import permission.PermissionGuideDialog;
import permission.PermissionReasonDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraFeed.class)
public class QRScanTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        CameraFeed.last = null;
    }

    static void waitFor(BooleanSupplier done, Runnable each) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            if (each != null) {
                each.run();
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Keeps showing the frame to the camera until the screen finishes (or 10 s pass). */
    static void scan(Activity screen, byte[] frame) throws InterruptedException {
        assertNotNull("the screen started the camera", CameraFeed.last);
        waitFor(screen::isFinishing, () -> shadowOf(CameraFeed.last).invokePreviewCallback(frame));
    }

    @Test
    public void deniedCameraPermissionClosesTheGate() {
        Intent start = new Intent(app, QRActivityFirst.class).putExtra("TYPE", "bind");
        QRActivityFirst first = Robolectric.buildActivity(QRActivityFirst.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The explanation is confirmed, the system asks and the user refuses.
        PermissionGuideDialog guide = (PermissionGuideDialog) ShadowDialog.getLatestDialog();
        guide.getButtonLayout().performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(first).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        first.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        Dialog settings = ShadowDialog.getLatestDialog();
        if (settings instanceof PermissionReasonDialog && settings.isShowing()) {
            ((PermissionReasonDialog) settings).getGroupLayout().performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.isFinishing());
        for (Intent i; (i = shadowOf(first).getNextStartedActivity()) != null; ) {
            assertNull("no scanner after a denial", i.getComponent());
        }
        assertEquals(Activity.RESULT_CANCELED, shadowOf(first).getResultCode());
    }

    @Test
    public void severalCodesAreMarkedAndATapPicksOne() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Intent start = new Intent(app, QRActivityN.class).putExtra("TYPE", "bind");
        QRActivityN scanner = Robolectric.buildActivity(QRActivityN.class, start).setup().get();
        // Two codes side by side in the sensor frame; the screen sees the frame turned upright.
        byte[] frame = CameraFeed.nv21(CameraFeed.qrFrame(640, 480, 240, "HELMET-A", 40, 120, "HELMET-B", 360, 120));
        lb.ViewfinderView marks = find(scanner.findViewById(android.R.id.content));
        waitFor(marks::isShowPoints, () -> shadowOf(CameraFeed.last).invokePreviewCallback(frame));
        assertTrue(marks.isShowPoints());
        assertFalse("two codes wait for a tap", scanner.isFinishing());

        // Sensor (x, y) shows upright at (479 - y, x), stretched over the view: HELMET-B's centre.
        float x = (479 - 240) * marks.getWidth() / 480f;
        float y = (360 + 120) * marks.getHeight() / 640f;
        long t = SystemClock.uptimeMillis();
        marks.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        marks.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertTrue(scanner.isFinishing());
        assertEquals("HELMET-B", shadowOf(scanner).getResultIntent().getStringExtra("QR_SCAN_MSG"));
    }

    @Test
    public void helmetShowsHandInputWhichReturnsAnEmptyMessage() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Intent start = new Intent(app, QRActivityN.class).putExtra("TYPE", "helmet");
        QRActivityN scanner = Robolectric.buildActivity(QRActivityN.class, start).setup().get();
        assertEquals("安全帽绑定", ((TextView) scanner.findViewById(R.id.title_name)).getText().toString());
        View hand = scanner.findViewById(R.id.handInputBtn);
        assertEquals(View.VISIBLE, hand.getVisibility());
        hand.performClick();
        Intent data = shadowOf(scanner).getResultIntent();
        assertTrue(scanner.isFinishing());
        assertTrue(data.getBooleanExtra("QR_SCAN_RESULT", false));
        assertEquals("", data.getStringExtra("QR_SCAN_MSG"));
    }

    @Test
    public void multiScreenListsAllCodesInADialog() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        QRActivityNMulti scanner = Robolectric.buildActivity(QRActivityNMulti.class).setup().get();
        byte[] frame = CameraFeed.nv21(CameraFeed.qrFrame(640, 480, 240, "GATE-1", 40, 120, "GATE-2", 360, 120));
        waitFor(() -> ShadowDialog.getLatestDialog() != null, () -> shadowOf(CameraFeed.last).invokePreviewCallback(frame));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String text = ((TextView) dialog.findViewById(R.id.tvDialogContent)).getText().toString();
        assertTrue(text, text.contains("GATE-1") && text.contains("GATE-2"));
        // Rescan closes the dialog and the next frame is analysed again; close ends the screen.
        dialog.findViewById(R.id.btnDialogOK).performClick();
        assertFalse(dialog.isShowing());
        waitFor(() -> ShadowDialog.getLatestDialog() != dialog, () -> shadowOf(CameraFeed.last).invokePreviewCallback(frame));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogCancel).performClick();
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void scannerViewScreenReturnsTheCode() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        QRActivity screen = Robolectric.buildActivity(QRActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        scan(screen, CameraFeed.nv21(CameraFeed.qrFrame(640, 480, 240, "https://127.0.0.1/qr?id=9", 200, 120)));
        Intent data = shadowOf(screen).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(data.getBooleanExtra("QR_SCAN_RESULT", false));
        assertEquals("https://127.0.0.1/qr?id=9", data.getStringExtra("QR_SCAN_MSG"));
    }

    static lb.ViewfinderView find(View v) {
        if (v instanceof lb.ViewfinderView) {
            return (lb.ViewfinderView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                lb.ViewfinderView f = find(((ViewGroup) v).getChildAt(i));
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
