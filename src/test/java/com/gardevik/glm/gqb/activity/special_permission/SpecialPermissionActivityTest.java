package com.gardevik.glm.gqb.activity.special_permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppTestSupport.clearPreferences;
import static testsupport.AppTestSupport.startBackend;

import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.glm.mobile.app_part.R;
import com.gardevik.glm.mobile.app_part.activity.log_activity.BeatHeartActivity;
import com.gardevik.glm.mobile.app_part.activity.log_activity.ExceptionActivity;
import com.gardevik.glm.mobile.app_part.activity.log_activity.PeriodicWorkActivity;
import com.gardevik.glm.mobile.app_part.activity.log_activity.UploadBLEStateActivity;
import com.gardevik.glm.mobile.app_part.activity.log_activity.UploadDoubleStateActivity;
import com.gardevik.glm.mobile.app_part.activity.log_activity.UploadGPSStateActivity;
import com.gardevik.glm.mobile.mobile_http_api.environment.EnvironmentManager;
import com.gardevik.glm.mobile.mobile_http_api.environment.ReleaseEnvironment;
import com.gardevik.glm.mobile.mobile_http_api.utils.SpUtils;
import com.gardevik.unifyface.mysql.sqlmodel.GPSRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.attendance.AttendanceRecordStore;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SpecialPermissionActivityTest {

    private SpecialPermissionActivity screen;

    /** Taps the button and reads the newest line of the message list off the screen. */
    private String tap(int button) {
        screen.findViewById(button).performClick();
        return lastLine();
    }

    private String lastLine() {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.findViewById(R.id.message_recyclerView);
        return line(list.getChildCount() - 1);
    }

    private String line(int position) {
        RecyclerView list = screen.findViewById(R.id.message_recyclerView);
        return ((TextView) list.getChildAt(position).findViewById(R.id.tv_info)).getText().toString();
    }

    private String opened() {
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void buttonsShowTheirResultInTheMessageList() {
        clearPreferences();
        LitePal.deleteAll(GPSRecord.class);
        SpUtils.putLong("TOTAL_UPLOAD_GPS_COUNT", 5L);
        SpUtils.putString("DEVICE_CODE", "dev-7");
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(116.41);
        fix.setLatitude(39.92);
        AttendanceRecordStore.saveGpsRecord(0, fix, "w-1", null, true, "原生", false, false);

        screen = Robolectric.buildActivity(SpecialPermissionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SpecialPermissionActivity.class).putExtra("ISTEST", false)).setup().get();
        assertEquals("广勤宝调式", ((TextView) screen.findViewById(R.id.title_text)).getText().toString());
        lastLine();
        assertEquals("广勤宝引擎初始化中", line(0));

        String gps = tap(R.id.button_gps);
        assertTrue(gps, gps.startsWith("累计上传:5 ") && gps.contains("本地剩余GPS总数:1") && gps.contains("经度：116.41"));
        assertTrue(tap(R.id.button_mqtt_state).startsWith("MQTT状态 " + SpUtils.getString("MQTT_STATE")));
        assertEquals("客户标识 dev-7", tap(R.id.button_clientId));
        assertEquals("核心服务网络状态：false", tap(R.id.button_serviceNetState));

        // Clearing the totals asks first; once confirmed the record stats read zero.
        screen.findViewById(R.id.button_clear_upload_total).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.isure_rl).performClick();
        assertEquals("已归零累计上传GPS和BLE记录", lastLine());
        LitePal.deleteAll(GPSRecord.class);
        assertTrue(tap(R.id.button_gps).matches("累计上传:0 最近上传成功时间:.* 本地剩余GPS总数:0"));

        // The log screens and the device report open from their buttons.
        int[] logButtons = {R.id.button_gps_upload_log, R.id.button_ble_upload_log, R.id.button_double_upload_log,
                R.id.button_PeriodicWork_log, R.id.button_beat_heart, R.id.button_exception_log};
        Class<?>[] logScreens = {UploadGPSStateActivity.class, UploadBLEStateActivity.class, UploadDoubleStateActivity.class,
                PeriodicWorkActivity.class, BeatHeartActivity.class, ExceptionActivity.class};
        for (int i = 0; i < logButtons.length; i++) {
            screen.findViewById(logButtons[i]).performClick();
            assertEquals(logScreens[i].getName(), opened());
        }
        screen.findViewById(R.id.button_device_info).performClick();
        Intent report = shadowOf(screen).getNextStartedActivity();
        assertEquals(DeviceInfoActivity.class.getName(), report.getComponent().getClassName());
        DeviceInfoActivity info = Robolectric.buildActivity(DeviceInfoActivity.class, report).setup().get();
        String text = ((TextView) info.findViewById(R.id.deviceInfoTv)).getText().toString();
        assertTrue(text, text.startsWith("设备信息: ") && text.contains("deviceCode:dev-7"));
    }

    @Test
    public void accessServiceAndWorkSettingComeFromTheBackEnd() throws Exception {
        clearPreferences();
        BackendServer server = startBackend();
        try {
            EnvironmentManager.INSTANCE().setEnvironment(new ReleaseEnvironment(server.getBaseUrl(), "本机后端"));
            SpUtils.putString("id_worker", "w1");
            SpUtils.putString("projectId", "p1");
            server.setWorkConfig("p1", true, false, 300, 120, 6, "08:30", "17:45");
            screen = Robolectric.buildActivity(SpecialPermissionActivity.class).setup().get();

            screen.findViewById(R.id.button_init).performClick();
            String line = awaitLine(l -> l.startsWith("接入服务请求成功") && l.length() > "接入服务请求成功".length());
            assertTrue(line, line.contains("cloud='huawei'"));
            assertEquals("w1", server.received("/glm/iot/app/init").get(0).get("workerId"));

            screen.findViewById(R.id.button_workSetting).performClick();
            String setting = awaitLine(l -> l.startsWith("定位间隔："));
            assertTrue(setting, setting.startsWith("定位间隔：300\n扫描间隔：120\n") && setting.contains("扫描持续时间：6\n")
                    && setting.contains("无感考勤：开\n楼层定位：关\n"));
        } finally {
            server.stop();
        }
    }

    /** Waits (up to 10 s) for the newest message line to pass the check. */
    private String awaitLine(java.util.function.Predicate<String> ok) throws InterruptedException {
        for (int i = 0; i < 100 && !ok.test(lastLine()); i++) {
            Thread.sleep(100);
        }
        assertTrue(lastLine(), ok.test(lastLine()));
        return lastLine();
    }
}
