package app.service;

import static testsupport.AppTestSupport.TAG_UUID;
import static testsupport.AppTestSupport.iBeaconFrame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Looper;

import com.gardevik.glm.gqb.MyApplication;
import com.gardevik.glm.mobile.mobile_http_api.environment.EnvironmentManager;
import com.gardevik.glm.mobile.mobile_http_api.environment.ReleaseEnvironment;
import com.gardevik.glm.mobile.mobile_http_api.https.MyOpenRequestManager;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.AccessServiceResponse;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.PostAccessServiceBody;
import com.gardevik.glm.mobile.mobile_http_api.utils.SpUtils;
import com.gardevik.glm.mobile.no_feeling_attendance.service.GlmCoreService;
import com.gardevik.glm.mobile.no_feeling_attendance.service.mqttmodel.MQTTHttpConfigRequestModel;
import com.gardevik.unifyface.mysql.sqlmodel.BeatHeart;
import com.gardevik.unifyface.mysql.sqlmodel.GPSRecord;
import com.gardevik.unifyface.mysql.sqlmodel.GPSRecordCheck;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.attendance.AttendanceRecordStore;
import app.device.AlarmPlayer;
import backend.BackendServer;
import cloudaccess.AccessServiceSaver;
import config.AppConfig;

/** The core service as Android starts it, against the back end and its broker. */
@RunWith(RobolectricTestRunner.class)
public class CoreServiceMqttTest {
    private BackendServer server;
    private ServiceController<GlmCoreService> service;
    private Context app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
            server = new BackendServer(0, free.getLocalPort()); // a fixed broker port, so the broker can come back
        }
        server.start();
        EnvironmentManager.INSTANCE().setEnvironment(new ReleaseEnvironment(server.getBaseUrl(), "local"));
        MyOpenRequestManager.getInstance().init();
        // the phone's battery and the keep-alive sound
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 50));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void tearDown() {
        if (service != null) service.destroy();
        server.stop();
    }

    /** The access service as the flow asks for it; the answer saved as AccessServiceConfig. */
    private String accessService() throws Exception {
        PostAccessServiceBody body = new PostAccessServiceBody();
        body.setAppName(AppConfig.appName);
        body.setDeviceModel(MyApplication.deviceModel);
        body.setSerialNumber(MyApplication.serialNumber);
        body.setWorkerId("w1");
        AtomicReference<String> done = new AtomicReference<>();
        new MQTTHttpConfigRequestModel().getAccessService(body, new MQTTHttpConfigRequestModel.GetAccessServiceListener() {
            @Override public void onSuccess(AccessServiceResponse r) {
                new AccessServiceSaver().saveAccessService(r, new AccessServiceSaver.SaveCallback() {
                    @Override public void onSuccess() { done.set(r.getDeviceCode()); }
                    @Override public void onError(String m) { done.set("error " + m); }
                });
            }
            @Override public void onError(String m) { done.set("error " + m); }
        });
        waitFor(() -> done.get() != null);
        return done.get();
    }

    private String start(boolean gps, boolean ble) throws Exception {
        // the device code as the shell builds it when the page hands the worker over
        String deviceCode = (AppConfig.appIdentity + "_" + MyApplication.deviceModel + "_" + MyApplication.serialNumber + "_w1").replaceAll(" ", "");
        assertEquals(deviceCode, accessService());
        SpUtils.putString("DEVICE_CODE", deviceCode);
        SpUtils.putString("id_worker", "w1");
        SpUtils.putBoolean("NO_FEELING_GPS", gps);
        SpUtils.putBoolean("NO_FEELING_BLE", ble);
        service = Robolectric.buildService(GlmCoreService.class, new Intent()).create().startCommand(0, 1);
        return deviceCode;
    }

    /** Moves the clock a second at a time (the service's handler thread follows it) until ok. */
    static boolean waitFor(BooleanSupplier ok) throws InterruptedException {
        for (int i = 0; i < 150; i++) {
            if (ok.getAsBoolean()) return true;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(100);
        }
        return ok.getAsBoolean();
    }

    /** The data rows of the scan messages published on the device's upload topic. */
    private List<JsonObject> uploaded(String deviceCode, int scanType) {
        List<JsonObject> rows = new ArrayList<>();
        for (String[] p : server.published()) {
            if (!p[0].contains(deviceCode)) continue;
            JsonObject m = JsonParser.parseString(p[1]).getAsJsonObject();
            if (m.has("params")) m = m.getAsJsonObject("params"); // zl wraps the message
            assertEquals(deviceCode, m.get("client").getAsString());
            assertEquals("scan", m.get("event").getAsString());
            assertEquals(1, m.get("success").getAsInt());
            JsonArray data = m.getAsJsonArray("data");
            for (int i = 0; i < data.size(); i++) {
                JsonObject row = data.get(i).getAsJsonObject();
                if (row.get("scanType").getAsInt() == scanType) rows.add(row);
            }
        }
        return rows;
    }

    private static void setWorkTime(String spec) {
        SpUtils.putString("com.gardevik.glm.sharePrefer", "WORK_TIME_DURATION2", spec);
    }

    @Test
    public void storedGpsRecordsAreUploadedOverHuaweiAndLeaveTheirTable() throws Exception {
        Location loc = new Location(LocationManager.GPS_PROVIDER);
        loc.setLatitude(30.5);
        loc.setLongitude(114.3);
        AttendanceRecordStore.saveGpsRecord(0, loc, "w1", null, true, "RAW", false, false);
        String deviceCode = start(true, false);

        assertTrue(waitFor(() -> !uploaded(deviceCode, 1).isEmpty() && LitePal.count(GPSRecord.class) == 0));
        JsonObject row = uploaded(deviceCode, 1).get(0);
        assertEquals("30.5", row.getAsJsonObject("scanData").get("latitude").getAsString());
        assertEquals("w1", row.get("workerId").getAsString());
        assertEquals("GLM/upload/" + deviceCode, server.published().get(0)[0]);
        assertEquals("已上传", LitePal.findLast(GPSRecordCheck.class).getUploadState());
        assertTrue(SpUtils.getString("MQTT_STATE").startsWith("MQTT连接成功"));
        assertTrue(SpUtils.getLong("TOTAL_UPLOAD_GPS_COUNT") >= 1);
    }

    @Test
    public void gpsFixesAreTakenOnlyInWorkTime() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        setWorkTime((hour + 2) % 24 + "-0-" + (hour + 3) % 24 + "-0");
        String deviceCode = start(true, false);

        assertTrue(waitFor(() -> !uploaded(deviceCode, 1).isEmpty()));
        assertEquals(3, uploaded(deviceCode, 1).get(0).get("code").getAsInt());

        CoreServiceBinder binder = (CoreServiceBinder) service.get().onBind(new Intent());
        binder.setWorkTimeDuration("0-0-23-59", null);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.5);
        fix.setLongitude(114.3);
        fix.setAccuracy(8);
        assertTrue(waitFor(() -> {
            shadowOf(lm).simulateLocation(new Location(fix));
            return uploaded(deviceCode, 1).stream().anyMatch(r -> r.get("code").getAsInt() == 0);
        }));
        JsonObject row = uploaded(deviceCode, 1).stream().filter(r -> r.get("code").getAsInt() == 0).findFirst().get();
        assertEquals(30.5, row.getAsJsonObject("scanData").get("latitude").getAsDouble(), 0.01);
        assertEquals("RAW", row.getAsJsonObject("scanData").get("locationSDK").getAsString());
        assertEquals(1, row.getAsJsonObject("scanData").get("locationType").getAsInt());
    }

    @Test
    public void beaconScanIsParsedRecordedAndUploaded() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        setWorkTime("0-0-23-59");
        String deviceCode = start(false, true);

        byte[] frame = iBeaconFrame(TAG_UUID, 0x3005, 7);
        assertTrue(waitFor(() -> {
            for (ScanCallback cb : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) {
                cb.onScanResult(android.bluetooth.le.ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(adapter.getRemoteDevice("AA:BB:CC:DD:EE:FF"),
                        ScanRecord.parseFromBytes(frame), -79, 0));
            }
            return !uploaded(deviceCode, 2).isEmpty();
        }));
        JsonObject scan = uploaded(deviceCode, 2).get(0).getAsJsonObject("scanData");
        assertEquals("327687", scan.get("locTag").getAsString());
        assertEquals(3, scan.get("elec").getAsInt());
        assertEquals(10.0, scan.get("distance").getAsDouble(), 1e-6);
    }

    @Test
    public void heartbeatKeepsItsRowsTimeBatteryAndDeviceReport() throws Exception {
        setWorkTime("0-0-23-59");
        long before = System.currentTimeMillis();
        start(true, false);

        assertTrue(waitFor(() -> !server.received("/api/open/app/collect/permisson").isEmpty()
                && LitePal.where("tag = ?", "心跳").count(BeatHeart.class) > 0));
        assertTrue(SpUtils.getLong("LAST_BEAT_TIME") >= before);
        assertEquals(90, SpUtils.getInt("REMAIN_POWER"));
        assertTrue(AlarmPlayer.lastPlayTime >= before);
        assertEquals("GQB", server.received("/api/open/app/collect/permisson").get(0).get("appName"));
        // the device report comes again ten minutes later
        int reports = server.received("/api/open/app/collect/permisson").size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertTrue(waitFor(() -> server.received("/api/open/app/collect/permisson").size() > reports));
    }

    @Test
    public void failedUploadIsKeptAndSentAfterTheBrokerIsBack() throws Exception {
        String deviceCode = start(true, false);
        assertTrue(waitFor(() -> SpUtils.getString("MQTT_STATE").startsWith("MQTT连接成功")));
        server.stop();
        Location loc = new Location(LocationManager.GPS_PROVIDER);
        loc.setLatitude(31.25);
        AttendanceRecordStore.saveGpsRecord(0, loc, "w1", null, true, "RAW", false, false);
        CoreServiceBinder binder = (CoreServiceBinder) service.get().onBind(new Intent());
        binder.onReport(2, 0);
        assertTrue(waitFor(() -> SpUtils.getString("MQTT_STATE").startsWith("MQTT连接失败")));
        assertEquals(1, LitePal.where("latitude = ?", "31.25").count(GPSRecord.class));

        server.start();
        assertTrue(waitFor(() -> uploaded(deviceCode, 1).stream()
                .anyMatch(r -> r.has("scanData") && "31.25".equals(r.getAsJsonObject("scanData").get("latitude").getAsString()))));
        assertTrue(waitFor(() -> LitePal.where("latitude = ?", "31.25").count(GPSRecord.class) == 0));
    }

    @Test
    public void alibabaTokenIsRefreshedOnExpiryNoticeAndAgainAtHalfItsLife() throws Exception {
        server.setCloud("alibaba");
        server.setMqttTokenLifetime(600_000);
        String deviceCode = start(true, false);
        assertTrue(waitFor(() -> SpUtils.getString("MQTT_STATE").startsWith("MQTT连接成功")));
        String first = SpUtils.getString("Ali_MQTT_TOKEN");

        server.publish("$SYS/tokenExpireNotice", "{}");
        assertTrue(waitFor(() -> server.published().stream().anyMatch(p -> p[0].equals("$SYS/uploadToken"))));
        String[] upload = server.published().stream().filter(p -> p[0].equals("$SYS/uploadToken")).findFirst().get();
        String second = SpUtils.getString("Ali_MQTT_TOKEN");
        assertTrue(!second.equals(first) && upload[1].contains(second));
        assertEquals(1, server.received("/api/open/model/getMqttTokenInfo/app").size());
        assertEquals(deviceCode, server.received("/api/open/model/getMqttTokenInfo/app").get(0).get("deviceCode"));

        // the next refresh comes at half the token's 10 minutes, not before
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(280));
        Thread.sleep(500);
        assertEquals(1, server.received("/api/open/model/getMqttTokenInfo/app").size());
        assertTrue(waitFor(() -> server.received("/api/open/model/getMqttTokenInfo/app").size() == 2));
    }

    @Test
    public void zlCloudUploadsToItsEventTopic() throws Exception {
        server.setCloud("zl");
        AttendanceRecordStore.saveGpsRecord(1, null, "w1", "no fix", false, "RAW", false, false);
        String deviceCode = start(true, false);
        assertTrue(waitFor(() -> !uploaded(deviceCode, 1).isEmpty()));
        assertTrue(server.published().stream().anyMatch(p -> p[0].equals("/sys/model-GQB/" + deviceCode + "/events")));
    }

    @Test
    public void doubleModeJoinsTheScanAndTheFixInOneRecord() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        setWorkTime("0-0-23-59");
        String deviceCode = start(true, true);

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.5);
        fix.setLongitude(114.3);
        assertTrue(waitFor(() -> {
            for (ScanCallback cb : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) {
                cb.onScanResult(android.bluetooth.le.ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(
                        adapter.getRemoteDevice("AA:BB:CC:DD:EE:FF"), ScanRecord.parseFromBytes(iBeaconFrame(TAG_UUID, 0x3005, 7)), -79, 0));
            }
            shadowOf(lm).simulateLocation(new Location(fix));
            return !uploaded(deviceCode, 3).isEmpty();
        }));
        JsonObject scan = uploaded(deviceCode, 3).get(0).getAsJsonObject("scanData");
        assertEquals("327687", scan.get("locTag").getAsString());
        assertEquals(30.5, scan.get("latitude").getAsDouble(), 0.01);
        assertTrue(uploaded(deviceCode, 1).isEmpty() && uploaded(deviceCode, 2).isEmpty());
    }

    @Test
    public void serverNotificationShowsTheTipsAndWorkConfigChangeReloadsTheConfig() throws Exception {
        SpUtils.putBoolean("HAS_NOTIFYCATION_PERMISSION", true);
        server.addTip("w1", "p1", "WORKER_UNCLOCK", "今天还没有打卡");
        server.addTip("w1", "p1", "WORKER_CLOCK", "已打卡");
        String deviceCode = start(true, false);
        assertTrue(waitFor(() -> SpUtils.getString("MQTT_STATE").startsWith("MQTT连接成功")));
        int asked = server.received("/api/open/app/message/record").size();

        server.publish(server.p2pTopic(deviceCode), "{\"service\":\"notification\"}");
        android.app.NotificationManager nm = (android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(waitFor(() -> shadowOf(nm).size() > 0));
        assertTrue(server.received("/api/open/app/message/record").size() > asked);
        assertEquals("w1", server.received("/api/open/app/message/record").get(asked).get("workerId"));
        assertEquals(1, shadowOf(nm).size());
        android.app.Notification n = shadowOf(nm).getNotification(100);
        assertEquals("今天还没有打卡", shadowOf(n).getContentText());
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(com.gardevik.glm.gqb.web.WebViewActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("has_message", false));
        assertTrue(LitePal.where("tag like ?", "%WORKER_CLOCK%").count(com.gardevik.unifyface.mysql.sqlmodel.PeriodicWork.class) > 0);
        assertTrue(LitePal.where("tag like ?", "%今天还没有打卡%").count(com.gardevik.unifyface.mysql.sqlmodel.PeriodicWork.class) > 0);

        server.publish(server.p2pTopic(deviceCode), "{\"service\":\"workConfigChange\"}");
        assertTrue(waitFor(() -> !server.received("/api/open/app/location/config").isEmpty()));
        assertTrue(LitePal.where("tag like ?", "%工作配置需要更新%").count(com.gardevik.unifyface.mysql.sqlmodel.PeriodicWork.class) == 1);
    }

    @Test
    public void assistFixFirstThenNativeGpsUntilTheAssistIntervalPasses() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        SpUtils.putBoolean("ASSIST_LOCATION_ENABLED", true);
        SpUtils.putInt("ASSIST_LOCATION_REPORT_INTERVAL", 300);
        setWorkTime("0-0-23-59");
        String deviceCode = start(true, false);

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.5);
        fix.setLongitude(114.3);
        BooleanSupplier assisted = () -> uploaded(deviceCode, 1).stream().anyMatch(r -> r.get("code").getAsInt() == 0
                && r.getAsJsonObject("scanData").get("assist").getAsBoolean());
        assertTrue(waitFor(() -> {
            shadowOf(lm).simulateLocation(new Location(fix));
            return assisted.getAsBoolean();
        }));
        assertTrue(SpUtils.getLong("LAST_DO_NO_FEELING_ASSIST_LOCATION_TIME") > 0);

        CoreServiceBinder binder = (CoreServiceBinder) service.get().onBind(new Intent());
        binder.reloadConfig();
        assertTrue(waitFor(() -> {
            shadowOf(lm).simulateLocation(new Location(fix));
            return uploaded(deviceCode, 1).stream().anyMatch(r -> r.get("code").getAsInt() == 0
                    && "RAW".equals(r.getAsJsonObject("scanData").get("locationSDK").getAsString())
                    && !r.getAsJsonObject("scanData").get("assist").getAsBoolean());
        }));
    }
}
