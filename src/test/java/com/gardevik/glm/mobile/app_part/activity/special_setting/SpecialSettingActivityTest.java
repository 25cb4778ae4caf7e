package com.gardevik.glm.mobile.app_part.activity.special_setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.gardevik.glm.mobile.app_part.R;
import com.gardevik.glm.mobile.mobile_http_api.utils.SpUtils;
import com.gardevik.glm.mobile.no_feeling_attendance.service.GlmCoreService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SpecialSettingActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<GlmCoreService> service;

    @After
    public void tearDown() {
        if (service != null) service.destroy();
    }

    private static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_tip)).getText().toString();
    }

    private static String text(SpecialSettingActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void collect(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) {
            out.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Turns the open picker's wheels to the values and taps 确定; returns the wheels' starting values. */
    private static List<Integer> pick(int... values) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<NumberPicker> pickers = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), pickers);
        List<Integer> before = new ArrayList<>();
        for (int i = 0; i < values.length; i++) {
            before.add(pickers.get(i).getValue());
            pickers.get(i).setValue(values[i]);
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return before;
    }

    @Test
    public void localSettingsAreAppliedThroughTheBoundCoreService() {
        SpUtils.clear(SpUtils.SP_NAME); // the store outlives a test in this JVM
        SpUtils.putString("DEVICE_CODE", "dev-1");
        SpUtils.putString("id_worker", "w1");
        SpUtils.putBoolean("NO_FEELING_GPS", true);
        SpUtils.putInt("workScanDurationTimeLocal", 8);
        service = Robolectric.buildService(GlmCoreService.class, new Intent()).create().startCommand(0, 1);
        Intent bind = new Intent(app, GlmCoreService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, GlmCoreService.class), service.get().onBind(bind));

        SpecialSettingActivity screen = Robolectric.buildActivity(SpecialSettingActivity.class,
                new Intent(app, SpecialSettingActivity.class).putExtra("APP_NAME", "gqb")).setup().get();
        assertEquals("绑定核心服务成功", toast());
        assertEquals(GlmCoreService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals("云端配置为准", text(screen, R.id.tx_use_state));
        assertEquals(View.GONE, screen.findViewById(R.id.button_set_double_interval).getVisibility());
        shadowOf(app).clearStartedServices();

        // Local mode shows the editors and their values and restarts the service.
        assertEquals("当前扫描持续时间:4秒", text(screen, R.id.tx_set_ble_duration));
        screen.findViewById(R.id.button_use_local).performClick();
        assertTrue(SpUtils.getBoolean("WORK_CONFIG_USE_LOCAL"));
        assertEquals("本地配置为准", text(screen, R.id.tx_use_state));
        assertEquals("当前扫描持续时间:8秒", text(screen, R.id.tx_set_ble_duration));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.button_set_work).getVisibility());
        assertTrue(shadowOf(app).getNextStartedService().getBooleanExtra("needForceRestart", false));

        // Report interval: under 10 s is refused with the picker still open; 2 min is applied.
        screen.findViewById(R.id.button_set_double_interval).performClick();
        assertEquals(List.of(0, 10, 0), pick(0, 0, 5));
        assertEquals("工作频率不能为小于10秒", toast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        pick(0, 2, 0);
        assertEquals("工作频率设置成功", toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(120, SpUtils.getInt("workReportIntervalLocal", 0));
        assertEquals("当前工作频率:2分钟0秒", text(screen, R.id.tx_set_double));

        // Scan duration: 0 s is refused, 6 s applied.
        screen.findViewById(R.id.button_set_ble_duration).performClick();
        pick(0, 0, 0);
        assertEquals("扫描持续时间不能小于1秒", toast());
        pick(0, 0, 6);
        assertEquals(6, SpUtils.getInt("workScanDurationTimeLocal", 0));
        assertEquals("当前扫描持续时间:6秒", text(screen, R.id.tx_set_ble_duration));

        // Work window: an empty span is refused; 9:00 to 18:30 is stored as the service reads it.
        screen.findViewById(R.id.button_set_work).performClick();
        assertEquals(List.of(8, 0, 19, 0), pick(9, 0, 9, 0));
        assertEquals("工作时段间隔不能小于1分钟", toast());
        pick(9, 0, 18, 30);
        assertEquals("工作时段设置成功", toast());
        assertEquals("9-0-18-30", SpUtils.getString("WORK_TIME_DURATION2"));
        assertTrue(text(screen, R.id.tx_set_work).matches("当前工作时段:9点0分 到(次日)? 18点30分"));

        // Keep-awake toggle.
        screen.findViewById(R.id.button_set_process_protect).performClick();
        assertTrue(SpUtils.getBoolean("NO_NEED_MP3"));
        assertEquals("当前状态：关闭Mp3", text(screen, R.id.tx_process_protect_state));
    }
}
