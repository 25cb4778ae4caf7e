package com.gardevik.glm.gqb.activity.permission_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppTestSupport.clearPreferences;
import static testsupport.AppTestSupport.startBackend;
import static testsupport.AppTestSupport.waitFor;
import static testsupport.AppTestSupport.waitForStarted;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.widget.TextView;

import com.gardevik.glm.gqb.activity.access_service.AccessServiceActivity;
import com.gardevik.glm.gqb.activity.gray_permission.RenmeLinActivity;
import com.gardevik.glm.gqb.activity.permission_activity.auto_start.AutoStartActivity;
import com.gardevik.glm.gqb.activity.permission_activity.back_location.BackgroudLocationActivity;
import com.gardevik.glm.gqb.activity.permission_activity.bluetooth_permission.BluetoothPermissionActivity;
import com.gardevik.glm.gqb.activity.permission_activity.font_location_2.FrontLocationActivity2;
import com.gardevik.glm.gqb.activity.permission_activity.front_location.FrontLocationActivity;
import com.gardevik.glm.gqb.activity.permission_activity.ignore_battery.IgnoreBatteryActivity;
import com.gardevik.glm.gqb.activity.permission_activity.notify_permission.NotifyPermissionActivity;
import com.gardevik.glm.gqb.activity.permission_activity.notify_permission.NotifyPermissionActivityTest;
import com.gardevik.glm.gqb.activity.permission_activity.wake_lock.WakeLockActivity;
import com.gardevik.glm.gqb.activity.permission_integration.PermissionIntegrationActivity;
import com.gardevik.glm.gqb.web.WebViewActivity;
import com.gardevik.glm.mobile.app_part.R;
import com.gardevik.glm.mobile.mobile_http_api.environment.EnvironmentManager;
import com.gardevik.glm.mobile.mobile_http_api.environment.ReleaseEnvironment;
import com.gardevik.glm.mobile.mobile_http_api.utils.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import backend.BackendServer;

/** The one-permission-a-screen guide, from front location to the worker-leader login. */
@RunWith(RobolectricTestRunner.class)
public class PermissionStepChainTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        clearPreferences();
        server = startBackend();
        EnvironmentManager.INSTANCE().setEnvironment(new ReleaseEnvironment(server.getBaseUrl(), "本机后端"));
        SpUtils.putString("id_worker", "w1");
        SpUtils.putString("projectId", "p1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return d;
    }

    /** Confirms the permission guide and grants what the system is then asked for. */
    private void grantThroughGuide(Activity screen) {
        ((cd.BaseDialog) dialog()).getButtonLayout().performClick();
        String[] asked = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
        int[] results = new int[asked.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        shadowOf(app).grantPermissions(asked);
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        idle(0);
    }

    /** The screen the step went on to, opened as Android would, with the intent it was sent. */
    private <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(expected, intent).setup().get();
        idle(0);
        return screen;
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_tip)).getText().toString();
    }

    @Test
    public void eachStepAsksItsPermissionAndHandsOnToTheNext() throws Exception {
        SpUtils.putBoolean("NO_FEELING_GPS", true);
        SpUtils.putBoolean("NO_FEELING_BLE", true);
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(false);
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(true);

        // Front location: cancelling the guide is reported and the guide comes back 2 s later.
        ActivityController<FrontLocationActivity> frontScreen = Robolectric.buildActivity(FrontLocationActivity.class).setup();
        FrontLocationActivity front = frontScreen.get();
        idle(0);
        ((cd.BaseDialog) dialog()).getGroupLayout().performClick();
        idle(0);
        assertEquals("您拒绝了\n<获取位置信息权限>\n", toast());
        assertTrue(!SpUtils.getBoolean("HAS_FRONT_LOCATION_PERMISSION") && !ShadowDialog.getLatestDialog().isShowing());
        idle(2000);
        grantThroughGuide(front);
        assertTrue(SpUtils.getBoolean("HAS_FRONT_LOCATION_PERMISSION"));
        // Android resumes the screen after the system's question: the next step still opens once.
        frontScreen.pause().resume();

        BackgroudLocationActivity back = next(front, BackgroudLocationActivity.class);
        for (Intent again; (again = shadowOf(front).getNextStartedActivity()) != null; ) {
            assertNull(again.getComponent());
        }
        grantThroughGuide(back);
        assertTrue(SpUtils.getBoolean("HAS_BACKGROUND_LOCATION_PERMISSION"));

        BluetoothPermissionActivity bluetooth = next(back, BluetoothPermissionActivity.class);
        grantThroughGuide(bluetooth);
        // Bluetooth is off: a tip shows while the system is asked to switch it on.
        Dialog tip = dialog();
        Intent enable = shadowOf(bluetooth).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.getAction());
        shadowOf(adapter).setEnabled(true);
        shadowOf(bluetooth).receiveResult(enable, Activity.RESULT_OK, null);
        assertTrue(!tip.isShowing());
        idle(2000);
        assertTrue(SpUtils.getBoolean("HAS_BLUETOOTH_PERMISSION"));

        // Battery: the app's dialog leads to the system request; its answer is read on return.
        IgnoreBatteryActivity battery = next(bluetooth, IgnoreBatteryActivity.class);
        dialog().findViewById(R.id.isure_rl).performClick();
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        shadowOf(battery).receiveResult(shadowOf(battery).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        idle(2000);

        NotifyPermissionActivity notify = next(battery, NotifyPermissionActivity.class);
        assertTrue(SpUtils.getBoolean("HAS_NOTIFYCATION_PERMISSION"));

        // Auto-start: the dialog sends the user to the settings; back from there the flow goes on.
        Intent toAutoStart = shadowOf(notify).getNextStartedActivity();
        assertEquals(AutoStartActivity.class.getName(), toAutoStart.getComponent().getClassName());
        ActivityController<AutoStartActivity> autoStart = Robolectric.buildActivity(AutoStartActivity.class, toAutoStart).setup();
        idle(0);
        dialog().findViewById(R.id.isure_rl).performClick();
        assertTrue(SpUtils.getBoolean("HAS_USED"));
        autoStart.pause().resume();
        idle(2000);

        // Access service from the back end, then the worker-leader login in the shell.
        AccessServiceActivity access = next(autoStart.get(), AccessServiceActivity.class);
        Intent login = null;
        for (int i = 0; i < 100 && login == null; i++) {
            Thread.sleep(100);
            idle(100);
            login = shadowOf(access).getNextStartedActivity();
            if (login != null && login.getComponent() == null) login = null; // the system screens asked for on the way
        }
        assertEquals(WebViewActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(EnvironmentManager.INSTANCE().getWorkerLeaderLoginURL(), login.getStringExtra("web_url"));
        assertEquals("w1", server.received("/glm/iot/app/init").get(0).get("workerId"));
    }

    @Test
    public void renmeLinRoutesByTheWorkSetting() throws Exception {
        server.setWorkConfig("p1", false, true, 600, 600, 4, "07:00", "20:00");
        RenmeLinActivity renmeLin = Robolectric.buildActivity(RenmeLinActivity.class).setup().get();
        Intent to = waitForStarted(renmeLin, Duration.ofMillis(100));
        waitFor(renmeLin::isFinishing); // the answer's thread starts the next screen, then finishes this one
        assertEquals(PermissionIntegrationActivity.class.getName(), to.getComponent().getClassName());
        assertTrue(SpUtils.getBoolean("NO_FEELING_BLE") && !SpUtils.getBoolean("NO_FEELING_GPS") && renmeLin.isFinishing());

        server.setWorkConfig("p1", false, false, 600, 600, 4, "07:00", "20:00");
        renmeLin = Robolectric.buildActivity(RenmeLinActivity.class).setup().get();
        to = waitForStarted(renmeLin, Duration.ofMillis(100));
        waitFor(renmeLin::isFinishing);
        assertEquals(FrontLocationActivity2.class.getName(), to.getComponent().getClassName());
        assertTrue(!SpUtils.getBoolean("NO_FEELING_BLE") && renmeLin.isFinishing());
    }

    @Test
    public void wakeLockStepAndTheNotificationCheckThatAsksAgain() {
        WakeLockActivity wakeLock = Robolectric.buildActivity(WakeLockActivity.class).setup().get();
        idle(0);
        grantThroughGuide(wakeLock);
        Intent toNotify = shadowOf(wakeLock).getNextStartedActivity();
        assertEquals(NotifyPermissionActivity.class.getName(), toNotify.getComponent().getClassName());
        assertTrue(wakeLock.isFinishing());

        // The debug console's notification check: refused, it asks again 2 s later; allowed, it closes.
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(nm).setNotificationsEnabled(false);
        NotifyPermissionActivityTest check = Robolectric.buildActivity(NotifyPermissionActivityTest.class).setup().get();
        idle(0);
        dialog().findViewById(R.id.iquit_rl).performClick();
        idle(0);
        assertEquals("通知权限未开启", toast());
        assertTrue(!SpUtils.getBoolean("HAS_NOTIFYCATION_PERMISSION") && !ShadowDialog.getLatestDialog().isShowing());
        idle(2000);
        dialog().findViewById(R.id.isure_rl).performClick();
        Intent settings = shadowOf(check).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        shadowOf(nm).setNotificationsEnabled(true);
        shadowOf(check).receiveResult(settings, Activity.RESULT_OK, null);
        idle(2000);
        assertTrue(SpUtils.getBoolean("HAS_NOTIFYCATION_PERMISSION") && check.isFinishing());
    }
}
