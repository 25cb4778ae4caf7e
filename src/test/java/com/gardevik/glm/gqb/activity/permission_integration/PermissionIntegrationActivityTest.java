package com.gardevik.glm.gqb.activity.permission_integration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import android.view.View;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.gardevik.glm.gqb.activity.permission_activity.auto_start.AutoStartActivity;
import com.gardevik.glm.gqb.web.WebViewActivity;
import com.gardevik.glm.mobile.app_part.R;
import com.gardevik.glm.mobile.mobile_http_api.environment.EnvironmentManager;
import com.gardevik.glm.mobile.mobile_http_api.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

import permission.PermissionListDialog;
import permission.PermissionReasonDialog;

@RunWith(RobolectricTestRunner.class)
public class PermissionIntegrationActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Taps the confirm button of the reason dialog the permission flow shows last. */
    private static void confirmReason() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        View ok = d instanceof PermissionListDialog ? ((PermissionListDialog) d).getConfirmButtonLayout()
                : ((cd.BaseDialog) d).getButtonLayout();
        ok.performClick();
        idle(0);
    }

    /** Answers the system permission request the screen made last, as the user would. */
    private void answer(Activity screen, boolean grant) {
        String[] asked = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
        int[] results = new int[asked.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            shadowOf(app).grantPermissions(asked);
        }
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        idle(0);
    }

    private static boolean granted(Activity screen, int yesId, int noId) {
        boolean yes = screen.findViewById(yesId).getVisibility() == View.VISIBLE;
        assertEquals(yes, screen.findViewById(noId).getVisibility() != View.VISIBLE);
        return yes;
    }

    private void returnFrom(Activity screen) {
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, null);
        idle(1000);
    }

    @Test
    public void eachRowIsAskedOnTapAndAllGrantedGoesOnToAutoStart() {
        SpUtils.clear(SpUtils.SP_NAME); // the store outlives a test in this JVM
        SpUtils.putBoolean("NO_FEELING_BLE", true);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(nm).setNotificationsEnabled(false);
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(false);

        PermissionIntegrationActivity screen = Robolectric.buildActivity(PermissionIntegrationActivity.class).setup().get();
        assertFalse(granted(screen, R.id.permissionLocation_tv_state_yes, R.id.permissionLocation_tv_state_no));
        assertFalse(granted(screen, R.id.permissionBluetooth_tv_state_yes, R.id.permissionBluetooth_tv_state_no));
        assertFalse(granted(screen, R.id.permissionBattery_tv_state_yes, R.id.permissionBattery_tv_state_no));
        assertFalse(granted(screen, R.id.permissionNotify_tv_state_yes, R.id.permissionNotify_tv_state_no));

        // Location: denied once, explained again and re-asked, then granted; background follows.
        screen.findViewById(R.id.permissionLocation).performClick();
        confirmReason();
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(android.Manifest.permission.ACCESS_FINE_LOCATION, true);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(android.Manifest.permission.ACCESS_COARSE_LOCATION, true);
        answer(screen, false);
        confirmReason();
        answer(screen, true);
        assertTrue(SpUtils.getBoolean("HAS_FRONT_LOCATION_PERMISSION"));
        idle(1000);
        confirmReason();
        assertEquals(android.Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        answer(screen, true);
        assertTrue(granted(screen, R.id.permissionLocation_tv_state_yes, R.id.permissionLocation_tv_state_no));

        // Bluetooth: the nearby-devices permissions, then the adapter is asked to switch on.
        screen.findViewById(R.id.permissionBluetooth).performClick();
        confirmReason();
        answer(screen, true);
        Intent enable = shadowOf(screen).peekNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.getAction());
        shadowOf(adapter).setEnabled(true);
        returnFrom(screen);
        assertTrue(granted(screen, R.id.permissionBluetooth_tv_state_yes, R.id.permissionBluetooth_tv_state_no));

        // Battery: the system's ignore-optimisation request.
        screen.findViewById(R.id.permissionBattery).performClick();
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        returnFrom(screen);
        assertTrue(granted(screen, R.id.permissionBattery_tv_state_yes, R.id.permissionBattery_tv_state_no));
        assertFalse(screen.isFinishing());

        // Notifications: the app's dialog leads to the notification settings; the last row passes.
        screen.findViewById(R.id.permissionNotify).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.isure_rl).performClick();
        shadowOf(nm).setNotificationsEnabled(true);
        returnFrom(screen);

        assertTrue(SpUtils.getBoolean("HAS_BACKGROUND_LOCATION_PERMISSION") && SpUtils.getBoolean("HAS_NOTIFYCATION_PERMISSION"));
        assertEquals(AutoStartActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void fromWebGoesToTheWorkerLeaderLoginOnceAllPass() {
        SpUtils.clear(SpUtils.SP_NAME); // the store outlives a test in this JVM
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(app.getPackageName(), true);

        PermissionIntegrationActivity screen = Robolectric.buildActivity(PermissionIntegrationActivity.class,
                new Intent(app, PermissionIntegrationActivity.class).putExtra("fromWeb", true)).setup().get();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(EnvironmentManager.INSTANCE().getWorkerLeaderLoginURL(), next.getStringExtra("web_url"));
        assertTrue(screen.isFinishing() && screen.findViewById(R.id.permissionBluetooth).getVisibility() == View.GONE);
    }

    @Test
    public void aPermissionRefusedForGoodIsSentToTheSettingsPageAndReadOnReturn() {
        SpUtils.clear(SpUtils.SP_NAME); // the store outlives a test in this JVM
        ActivityController<PermissionIntegrationActivity> controller = Robolectric.buildActivity(PermissionIntegrationActivity.class).setup();
        PermissionIntegrationActivity screen = controller.get();
        screen.findViewById(R.id.permissionLocation).performClick();
        confirmReason();
        answer(screen, false);
        // The system will not ask again: the reason dialog offers the settings page.
        Dialog reason = ShadowDialog.getLatestDialog();
        assertTrue(reason instanceof PermissionReasonDialog && reason.isShowing());
        ((cd.BaseDialog) reason).getButtonLayout().performClick();
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION);
        controller.pause().resume();
        idle(0);
        assertTrue(SpUtils.getBoolean("HAS_FRONT_LOCATION_PERMISSION"));
    }
}
