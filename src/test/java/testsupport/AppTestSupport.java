package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;

import com.gardevik.glm.mobile.mobile_http_api.common.Constants;
import com.gardevik.glm.mobile.mobile_http_api.environment.EnvironmentManager;
import com.gardevik.glm.mobile.mobile_http_api.environment.ReleaseEnvironment;
import com.gardevik.glm.mobile.mobile_http_api.utils.SpUtils;

import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Setup the Robolectric tests share: the back end, the app's stored state, bounded waits. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /** Empties the app's preference store, which is static and outlives one test's application. */
    public static void clearPreferences() {
        SpUtils.clear(SpUtils.SP_NAME);
    }

    /** A back end on 127.0.0.1 at a free port, started (the test stops it). */
    public static BackendServer startBackend() throws IOException {
        BackendServer server = new BackendServer(0);
        server.start();
        return server;
    }

    /** Points the app at the server as a chosen environment: the current one and the stored one. */
    public static void pointAppAt(BackendServer server) {
        ReleaseEnvironment local = new ReleaseEnvironment(server.getBaseUrl(), "本机后端");
        EnvironmentManager.INSTANCE().setEnvironment(local);
        SpUtils.saveObject(Constants.ENVIRONMENT_KEY, local);
    }

    /** Runs the main looper, letting background threads work, until the condition holds or about 10 s pass. */
    public static boolean idleUntil(BooleanSupplier condition) {
        return idleUntil(condition, null);
    }

    /** As idleUntil, each round moving the main looper's clock on by clockStep (delayed tasks follow it). */
    public static boolean idleUntil(BooleanSupplier condition, Duration clockStep) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            if (clockStep == null) {
                shadowOf(Looper.getMainLooper()).idle();
            } else {
                shadowOf(Looper.getMainLooper()).idleFor(clockStep);
            }
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** As idleUntil, failing the test when the condition does not hold within 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        waitFor(condition, null);
    }

    public static void waitFor(BooleanSupplier condition, Duration clockStep) {
        if (!idleUntil(condition, clockStep)) {
            throw new AssertionError("not within 10 s");
        }
    }

    /** The next activity started from the context, waited for as waitFor does. */
    public static Intent waitForStarted(ContextWrapper from) {
        return waitForStarted(from, null);
    }

    public static Intent waitForStarted(ContextWrapper from, Duration clockStep) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null, clockStep);
        return started[0];
    }

    /** Lets the camera the screen opened (its field "camera") deliver one preview frame. */
    public static void deliverCameraFrame(Activity screen) {
        Camera camera = ReflectionHelpers.getField(screen, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
    }

    /** The uuid of the app's attendance tags. */
    public static final String TAG_UUID = "9cc3ab6b-dbd6-431e-bae8-ea2984d3b2fa";

    /** An iBeacon advertisement: flags, then the manufacturer frame with 0x02 0x15, uuid, major, minor, tx power -59. */
    public static byte[] iBeaconFrame(String uuid, int major, int minor) {
        byte[] b = new byte[30];
        byte[] head = {0x02, 0x01, 0x06, 0x1A, (byte) 0xFF, 0x4C, 0x00, 0x02, 0x15};
        System.arraycopy(head, 0, b, 0, head.length);
        String hex = uuid.replace("-", "");
        for (int k = 0; k < 16; k++) {
            b[9 + k] = (byte) Integer.parseInt(hex.substring(2 * k, 2 * k + 2), 16);
        }
        b[25] = (byte) (major >> 8);
        b[26] = (byte) major;
        b[27] = (byte) (minor >> 8);
        b[28] = (byte) minor;
        b[29] = (byte) 0xC5;
        return b;
    }
}
