package com.gardevik.glm.mobile.mobile_http_api.https;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testsupport.AppTestSupport.idleUntil;
import static testsupport.AppTestSupport.pointAppAt;
import static testsupport.AppTestSupport.startBackend;

import android.content.Context;

import com.gardevik.glm.mobile.app_part.activity.update_app.update_app_model.GrayUpgradeModel;
import com.gardevik.glm.mobile.mobile_http_api.deviceinfo.DeviceInfoUtils;
import com.gardevik.glm.mobile.mobile_http_api.environment.EnvironmentManager;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.AccessServiceResponse;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.GrayUpgradeResponse;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.PostAccessServiceBody;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.PostGrayAuthBody;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.PostGrayUpgradeBody;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.PostRefreshTokenBody;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.UploadInfoModel;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.WorkSettingRequestModel;
import com.gardevik.glm.mobile.mobile_http_api.https.https_mode.WorkSettingResponse;
import com.gardevik.glm.mobile.mobile_http_api.utils.SpUtils;
import com.gardevik.glm.mobile.no_feeling_attendance.service.mqttmodel.MQTTHttpConfigRequestModel;
import com.gardevik.unifyface.mysql.sqlmodel.AccessServiceConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;
import cloudaccess.AccessServiceSaver;
import cloudaccess.GrayAuthHelper;
import config.AppConfig;

/**
 * The open-service requests (MyOpenRequestManager and the request models over it) against the
 * back-end stand-in, with the app pointed at it through its environment.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenServiceRequestTest {

    private BackendServer server;
    private final AtomicReference<Object> ok = new AtomicReference<>();
    private final AtomicReference<String> error = new AtomicReference<>();

    @Before
    public void pointAppAtServer() throws Exception {
        server = startBackend();
        pointAppAt(server);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void accessServiceIsSavedAndItsDeviceGetsMqttTokens() {
        PostAccessServiceBody body = new PostAccessServiceBody();
        body.setAppName(AppConfig.appName);
        body.setDeviceModel("Pixel 9");
        body.setSerialNumber("SN-77");
        body.setWorkerId("W1");
        body.setDomain(EnvironmentManager.INSTANCE().getHost());
        MQTTHttpConfigRequestModel model = new MQTTHttpConfigRequestModel();
        model.getAccessService(body, new MQTTHttpConfigRequestModel.GetAccessServiceListener() {
            public void onSuccess(AccessServiceResponse r) { ok.set(r); }
            public void onError(String e) { error.set(String.valueOf(e)); }
        });
        AccessServiceResponse response = (AccessServiceResponse) awaitOk();
        new AccessServiceSaver().saveAccessService(response, new AccessServiceSaver.SaveCallback() {
            public void onSuccess() { }
            public void onError(String e) { throw new AssertionError(e); }
        });
        AccessServiceConfig saved = LitePal.findLast(AccessServiceConfig.class);
        assertEquals(server.deviceCodes().get(0), saved.getDeviceCode());
        assertEquals("huawei", saved.getCloud());
        assertEquals(server.getMqttPort(), saved.getTcpPort());
        assertEquals("gqb-release-app", saved.getHw_userName());
        assertEquals("SN-77", server.received("/glm/iot/app/init").get(0).get("serialNumber"));

        PostRefreshTokenBody refresh = new PostRefreshTokenBody();
        refresh.setAction("W");
        refresh.setAppName(AppConfig.appName);
        refresh.setDeviceCode(saved.getDeviceCode());
        MQTTHttpConfigRequestModel.GetMQTTRefreshTokenListener listener = new MQTTHttpConfigRequestModel.GetMQTTRefreshTokenListener() {
            public void onSuccess(String token, long expireTime) { ok.set(new Object[]{token, expireTime}); }
            public void onError(String e) { error.set(String.valueOf(e)); }
        };
        reset();
        model.getRefreshToken(refresh, listener);
        Object[] token = (Object[]) awaitOk();
        assertTrue(((String) token[0]).startsWith("MT-"));
        assertTrue((Long) token[1] > System.currentTimeMillis());

        refresh.setDeviceCode("GQB-unknown");
        reset();
        model.getRefreshToken(refresh, listener);
        assertTrue(awaitError().contains("设备未接入"));
    }

    @Test
    public void workConfigIsStoredAndAProjectWithoutOneIsReported() {
        server.setWorkConfig("P1", true, true, 300, 120, 6, "08:30", "17:45");
        SpUtils.putString("projectId", "P1");
        WorkSettingRequestModel.GetWorkSettingListener listener = new WorkSettingRequestModel.GetWorkSettingListener() {
            public void onSuccess(WorkSettingResponse r) { ok.set(r); }
            public void onError(String e) { error.set(String.valueOf(e)); }
        };
        new WorkSettingRequestModel().getWorkSetting("W1", listener);
        WorkSettingResponse setting = (WorkSettingResponse) awaitOk();
        assertEquals(Integer.valueOf(300), setting.getGpsReportInterval());
        assertEquals(Integer.valueOf(120), setting.getBleReportInterval());
        assertEquals(Integer.valueOf(6), setting.getBleDurationTime());
        assertEquals("raw,", setting.getGeoLocationClients());
        assertEquals("08-30-17-45", SpUtils.getString("WORK_TIME_DURATION2"));
        assertTrue(SpUtils.getBoolean("NO_FEELING_GPS") && SpUtils.getBoolean("NO_FEELING_BLE"));
        assertEquals(300, SpUtils.getInt("workReportInterval"));
        assertEquals(6, SpUtils.getInt("workScanDurationTime"));
        assertEquals(1, SpUtils.getInt("INITIATIVE_SDK"));
        Map<String, Object> sent = server.received("/api/open/app/location/config").get(0);
        assertEquals("W1", sent.get("userId"));
        assertEquals("P1", sent.get("projectId"));

        SpUtils.putString("projectId", "P2");
        reset();
        new WorkSettingRequestModel().getWorkSetting("W1", listener);
        assertTrue(awaitError().contains("P2"));
        assertTrue("a failed fetch keeps the stored flags", SpUtils.getBoolean("NO_FEELING_GPS"));
    }

    @Test
    public void grayAuthReportsGrantAndRefusal() {
        server.setGrant("110101199001011234", "nofeeling_attendance_gps", true);
        GrayAuthHelper.GrayAuthCallback callback = new GrayAuthHelper.GrayAuthCallback() {
            public void onResult(boolean isHas) { ok.set(isHas); }
            public void onError(String e) { error.set(String.valueOf(e)); }
        };
        PostGrayAuthBody body = new PostGrayAuthBody();
        body.setIdentification("110101199001011234");
        body.setItemCode("nofeeling_attendance_gps");
        new GrayAuthHelper().requestGrayAuth(body, callback);
        assertEquals(true, awaitOk());

        body.setItemCode("nofeeling_attendance_ble");
        reset();
        new GrayAuthHelper().requestGrayAuth(body, callback);
        assertEquals(false, awaitOk());
        assertEquals("nofeeling_attendance_ble", server.received("/api/open/app/gray/auth").get(1).get("itemCode"));
    }

    @Test
    public void deviceInfoUploadReachesServer() {
        SpUtils.putString("id_worker", "W9");
        SpUtils.putString("projectId", "P9");
        Context app = RuntimeEnvironment.getApplication();
        new UploadInfoModel().uploadInfo(DeviceInfoUtils.getInstance().buildPostUploadInfoBody(AppConfig.appName, app),
                new UploadInfoModel.UploadInfoListener() {
                    public void onError(String e) { error.set(String.valueOf(e)); }
                    public void onSuccess() { ok.set(true); }
                });
        awaitOk();
        Map<String, Object> sent = server.received("/api/open/app/collect/permisson").get(0);
        assertEquals("W9", sent.get("workerId"));
        assertEquals("P9", sent.get("projectId"));
        assertEquals(AppConfig.appName, sent.get("appName"));
        assertEquals("gqb-release-app", server.receivedHeaders("/api/open/app/collect/permisson").get(0).get("appid"));
    }

    @Test
    public void upgradeNamesTheLatestVersionAndDownloadsIt() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        GrayUpgradeModel model = new GrayUpgradeModel();
        AtomicInteger lastProgress = new AtomicInteger(-1);
        GrayUpgradeModel.GetGrayUpgradeVersionListener listener = new GrayUpgradeModel.GetGrayUpgradeVersionListener() {
            public void onSuccess(GrayUpgradeResponse r) { ok.set(r); }
            public void onError(String e) { error.set(String.valueOf(e)); }
        };
        GrayUpgradeModel.OnDownLoadAppListener download = new GrayUpgradeModel.OnDownLoadAppListener() {
            public void onDownLoadAppStart() { }
            public void onDownLoadAppProgressChange(int progress) { lastProgress.set(progress); }
            public void onDownLoadAppError(String e) { error.set(String.valueOf(e)); }
            public void onDownLoadAppFinish(String path) { ok.set(path); }
        };
        PostGrayUpgradeBody body = new PostGrayUpgradeBody();
        body.setDeviceType("1");
        model.getGrayUpgradeVersion(body, listener);
        GrayUpgradeResponse none = (GrayUpgradeResponse) awaitOk();
        assertFalse(none.isNewVersion());
        reset();
        model.startDownLoadApp(app, server.getBaseUrl() + "/glm/iot/app/download/1.apk", download);
        assertTrue(awaitError().contains("404"));

        byte[] apk = new byte[10000];
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) (i * 31);
        }
        server.setLatestVersion(7, apk);
        reset();
        model.getGrayUpgradeVersion(body, listener);
        GrayUpgradeResponse latest = (GrayUpgradeResponse) awaitOk();
        assertTrue(latest.isNewVersion());
        assertEquals(7, latest.getVersionCode());
        reset();
        model.startDownLoadApp(app, latest.getFileUrl(), download);
        String path = (String) awaitOk();
        assertArrayEquals(apk, Files.readAllBytes(new File(path).toPath()));
        assertEquals(100, lastProgress.get());
    }

    private void reset() {
        ok.set(null);
        error.set(null);
    }

    private void awaitAnswer() {
        idleUntil(() -> ok.get() != null || error.get() != null);
    }

    private Object awaitOk() {
        awaitAnswer();
        assertNull("error: " + error.get(), error.get());
        assertNotNull("no answer within 10 s", ok.get());
        return ok.get();
    }

    private String awaitError() {
        awaitAnswer();
        assertNull("unexpected answer: " + ok.get(), ok.get());
        assertNotNull("no error within 10 s", error.get());
        return error.get();
    }
}
