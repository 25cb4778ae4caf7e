package app.renmeLin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppTestSupport.clearPreferences;
import static testsupport.AppTestSupport.idleUntil;
import static testsupport.AppTestSupport.pointAppAt;
import static testsupport.AppTestSupport.startBackend;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.gardevik.glm.gqb.activity.launch_activiy.LaunchActivity;
import com.gardevik.glm.gqb.web.WebViewActivity;
import com.gardevik.glm.mobile.app_part.R;
import com.gardevik.glm.mobile.mobile_http_api.utils.SpUtils;
import com.gardevik.glm.mobile.no_feeling_attendance.service.GlmCoreService;
import com.gardevik.unifyface.mysql.sqlmodel.AccessServiceConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.jsbridge.JsBridge;
import backend.BackendServer;

/** The hand-over: the page's worker details start the attendance flow of the shell. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceFlowTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        clearPreferences();
        server = startBackend();
        pointAppAt(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String texts(android.view.View v) {
        if (v instanceof android.widget.TextView) return ((android.widget.TextView) v).getText().toString();
        StringBuilder all = new StringBuilder();
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) all.append(texts(((android.view.ViewGroup) v).getChildAt(i))).append('|');
        }
        return all.toString();
    }

    /** The shell as the launcher opens it. */
    private static org.robolectric.android.controller.ActivityController<WebViewActivity> startShell() {
        LaunchActivity launcher = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Intent toShell = shadowOf(launcher).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<WebViewActivity> shell =
                Robolectric.buildActivity(WebViewActivity.class, toShell).setup();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        return shell;
    }

    @Test
    public void pageInfoRunsWorkSettingAccessServiceAndStartsAndBindsTheCoreService() throws Exception {
        server.setWorkConfig("p1", "{\"noFeelingLocationEnabled\":true,\"noFeelingLocationConfig\":{\"geoLocationEnabled\":true,"
                + "\"bleLocationEnabled\":false,\"workHourStart\":\"07:00\",\"workHourEnd\":\"20:00\",\"geoConfig\":{\"reportInterval\":600,"
                + "\"timeout\":30,\"expectMaxAccuracy\":100}},\"activeLocationConfig\":{\"geoLocationClients\":[\"raw\"],\"geoConfig\":"
                + "{\"rawConfig\":{\"timeout\":30},\"amapConfig\":{\"gpsFirst\":true}},\"preventCheatConfig\":{\"illegalAppCheckEnabled\":true,"
                + "\"illegalApps\":[{\"name\":\"FakeGPS\",\"packageName\":\"com.fake.gps\"}]}}}");
        SpUtils.putBoolean("agreePrivacyPolicy", true);
        android.content.pm.PackageInfo fake = new android.content.pm.PackageInfo();
        fake.packageName = "com.fake.gps";
        fake.applicationInfo = new android.content.pm.ApplicationInfo();
        fake.applicationInfo.packageName = "com.fake.gps";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(fake);
        WebViewActivity shell = startShell().get();
        JsBridge page = (JsBridge) shadowOf((WebView) shell.findViewById(R.id.web_view)).getJavascriptInterface("Android");
        Application app = RuntimeEnvironment.getApplication();

        page.sendPageInfoToOrigin("{\"workerId\":\"w1\",\"projectId\":\"p1\",\"tenantId\":\"t1\",\"phoneNumber\":\"13800000000\",\"name\":\"张三\"}");
        assertEquals("w1", SpUtils.getString("id_worker"));
        assertEquals("t1", SpUtils.getString("id_tenant"));
        assertEquals("张三", SpUtils.getString("NAME_WORKER"));
        assertTrue(SpUtils.getString("DEVICE_CODE").endsWith("_w1"));

        Intent[] started = new Intent[1];
        assertTrue(idleUntil(() -> (started[0] = shadowOf(app).getNextStartedService()) != null));
        Intent core = started[0];
        assertEquals(GlmCoreService.class.getName(), core.getComponent().getClassName());
        assertTrue(core.getBooleanExtra("needForceRestart", false));
        assertEquals("p1", server.received("/api/open/app/location/config").get(0).get("projectId"));
        assertTrue(SpUtils.getBoolean("NO_FEELING_GPS"));
        assertEquals("07-00-20-00", SpUtils.getString("com.gardevik.glm.sharePrefer", "WORK_TIME_DURATION2", ""));
        assertEquals("w1", server.received("/glm/iot/app/init").get(0).get("workerId"));
        AccessServiceConfig saved = LitePal.findLast(AccessServiceConfig.class);
        assertEquals("huawei", saved.getCloud());
        assertEquals(SpUtils.getString("DEVICE_CODE"), saved.getDeviceCode());
        assertTrue(idleUntil(() -> shadowOf(app).getBoundServiceConnections().size() > 0));
        // the installed-apps check finds the configured fake-location app and reports it
        assertTrue(idleUntil(() -> !server.received("/api/open/app/collect/locationCheating").isEmpty()));
        // the permission overlay with its four rows
        assertTrue(idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            return shell.findViewById(R.id.permission_layout_content).getVisibility() == android.view.View.VISIBLE;
        }));
        for (int row : new int[]{R.id.permissionLocation, R.id.permissionBluetooth, R.id.permissionBattery, R.id.permissionNotify}) {
            assertNotNull(shell.findViewById(R.id.permission_layout_content).findViewById(row));
        }
        java.util.Map<String, Object> cheat = server.received("/api/open/app/collect/locationCheating").get(0);
        assertEquals("w1", cheat.get("workerId"));
        assertTrue(String.valueOf(cheat.get("cheatDescription")).contains("FakeGPS"));
    }

    @Test
    public void withoutNoFeelingAttendanceTheShellAsksToSwitchOnLocation() throws Exception {
        server.setWorkConfig("p1", false, false, 600, 600, 4, "07:00", "20:00");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        android.location.LocationManager lm = (android.location.LocationManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(false);
        org.robolectric.android.controller.ActivityController<WebViewActivity> controller = startShell();
        WebViewActivity shell = controller.get();
        JsBridge page = (JsBridge) shadowOf((WebView) shell.findViewById(R.id.web_view)).getJavascriptInterface("Android");

        page.sendPageInfoToOrigin("{\"workerId\":\"w2\",\"projectId\":\"p1\",\"tenantId\":\"t1\",\"name\":\"李四\"}");
        assertTrue(idleUntil(() -> !server.received("/api/open/app/location/config").isEmpty()));
        Intent[] started = new Intent[1];
        assertTrue(idleUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null));
        Intent core = started[0];
        assertEquals(GlmCoreService.class.getName(), core.getComponent().getClassName());
        controller.pause().resume(); // the worker comes back to the shell
        android.app.Dialog prompt = null;
        for (int i = 0; i < 50 && prompt == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            Thread.sleep(50);
            for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && texts(d.getWindow().getDecorView()).contains("检测到手机定位服务没有开启")) prompt = d;
            }
        }
        assertNotNull(prompt);
        assertTrue(server.received("/glm/iot/app/init").isEmpty());
        assertTrue(!SpUtils.getBoolean("NO_FEELING_GPS"));
        assertEquals(android.view.View.GONE, shell.findViewById(R.id.permission_layout_content).getVisibility());
    }
}
