package com.gardevik.glm.gqb.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppTestSupport.pointAppAt;
import static testsupport.AppTestSupport.startBackend;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.gardevik.glm.gqb.activity.launch_activiy.LaunchActivity;
import com.gardevik.glm.gqb.activity.qr_activity.CameraFeed;
import com.gardevik.glm.gqb.activity.qr_activity.QRActivityFirst;
import com.gardevik.glm.gqb.activity.qr_activity.QRActivityN;
import com.gardevik.glm.mobile.app_part.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.function.BooleanSupplier;

import app.jsbridge.JsBridge;
import backend.BackendServer;

/**
 * QR scan from the page: openOriginQRScan -> QRActivityFirst (camera gate) -> QRActivityN, a real
 * QR code in the camera frame, and the code and type handed back to the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraFeed.class)
public class QrScanFromPageTest {
    private BackendServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Shows the frame to the camera until done (bounded to 10 s). */
    private static void show(byte[] frame, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(CameraFeed.last).invokePreviewCallback(frame);
            Thread.sleep(20);
            idle();
        }
    }

    @Test
    public void codeInTheFrameReachesThePageWithItsType() throws Exception {
        server = startBackend();
        pointAppAt(server);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        LaunchActivity launcher = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        WebViewActivity shell = Robolectric.buildActivity(WebViewActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        idle();
        WebView web = shell.findViewById(R.id.web_view);
        JsBridge page = (JsBridge) shadowOf(web).getJavascriptInterface("Android");

        page.openOriginQRScan("{\"type\":\"bind\"}");
        idle();
        ShadowActivity.IntentForResult toGate = shadowOf(shell).getNextStartedActivityForResult();
        QRActivityFirst gate = Robolectric.buildActivity(QRActivityFirst.class, toGate.intent).setup().get();
        idle();
        ShadowActivity.IntentForResult toScanner = shadowOf(gate).getNextStartedActivityForResult();
        assertEquals(QRActivityN.class.getName(), toScanner.intent.getComponent().getClassName());
        QRActivityN scanner = Robolectric.buildActivity(QRActivityN.class, toScanner.intent).setup().get();
        assertEquals("二维码扫描", ((TextView) scanner.findViewById(R.id.title_name)).getText().toString());
        assertEquals(View.GONE, scanner.findViewById(R.id.handInputBtn).getVisibility());

        // Frames with no code in them give nothing back.
        long until = SystemClock.uptimeMillis() + 500;
        show(CameraFeed.nv21(CameraFeed.qrFrame(640, 480, 200)), () -> SystemClock.uptimeMillis() > until);
        assertFalse(scanner.isFinishing());

        show(CameraFeed.nv21(CameraFeed.qrFrame(640, 480, 240, "WORKER-4711", 200, 120)), scanner::isFinishing);
        Intent scanned = shadowOf(scanner).getResultIntent();
        assertTrue(scanned.getBooleanExtra("QR_SCAN_RESULT", false));
        shadowOf(gate).receiveResult(toScanner.intent, shadowOf(scanner).getResultCode(), scanned);
        assertTrue(gate.isFinishing());
        shadowOf(shell).receiveResult(toGate.intent, shadowOf(gate).getResultCode(), shadowOf(gate).getResultIntent());
        idle();
        assertEquals("javascript:h5ReceiveQRScanInfo({\"scanInfo\":\"WORKER-4711\",\"type\":\"bind\"})",
                shadowOf(web).getLastEvaluatedJavascript());
    }
}
