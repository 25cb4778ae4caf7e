package com.gardevik.glm.mobile.app_part.activity.bluetooth_scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppTestSupport.TAG_UUID;
import static testsupport.AppTestSupport.clearPreferences;
import static testsupport.AppTestSupport.iBeaconFrame;
import static testsupport.AppTestSupport.idleUntil;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.gardevik.glm.mobile.app_part.R;
import com.gardevik.glm.mobile.mobile_http_api.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class BlueToothScanActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private static final int ALL = ScanSettings.CALLBACK_TYPE_ALL_MATCHES;
    private BlueToothScanActivity screen;

    /** Moves the clock (the filter thread's delays follow it) until ok, up to 10 s. */
    private static void await(BooleanSupplier ok) throws InterruptedException {
        idleUntil(ok, Duration.ofMillis(100));
        assertTrue(ok.getAsBoolean());
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private List<String> rows() {
        ViewGroup list = screen.findViewById(R.id.exception_recyclerView);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = list.getChildAt(i).findViewById(R.id.exception_msg_tv);
            if (row != null) rows.add(row.getText().toString());
        }
        return rows;
    }

    /** Types a filter and waits for the list to show count rows. */
    private void filter(int field, String key, int count) throws InterruptedException {
        ((EditText) screen.findViewById(field)).setText(key);
        await(() -> text(R.id.size_tv).equals("数量：" + count) && rows().size() == count);
    }

    @Test
    public void scannedTagsAreListedAndFiltered() throws Exception {
        clearPreferences();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);

        screen = Robolectric.buildActivity(BlueToothScanActivity.class).setup().get();
        screen.findViewById(R.id.button_scan_start).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("正在扫描", text(R.id.state_tv));
        List<ScanCallback> scans = new ArrayList<>(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks());
        assertEquals(1, scans.size());

        // Two tags and one foreign advertisement; the tags are listed.
        scans.get(0).onScanResult(ALL, new ScanResult(adapter.getRemoteDevice("00:11:22:33:44:01"),
                ScanRecord.parseFromBytes(iBeaconFrame(TAG_UUID, 0x3005, 7)), -79, 0));
        scans.get(0).onScanResult(ALL, new ScanResult(adapter.getRemoteDevice("00:11:22:33:44:02"),
                ScanRecord.parseFromBytes(iBeaconFrame(TAG_UUID, 0x8009, 1)), -59, 0));
        byte[] foreign = iBeaconFrame(TAG_UUID, 0x3005, 8);
        foreign[9] = 0x11;
        scans.get(0).onScanResult(ALL, new ScanResult(adapter.getRemoteDevice("00:11:22:33:44:03"),
                ScanRecord.parseFromBytes(foreign), -60, 0));
        await(() -> rows().size() == 2);
        assertEquals("数量：2", text(R.id.size_tv));
        assertTrue(rows().contains("sn:327687\n标签电量:3\n标签距离:10.0米\nRSSI: -79dBm"));
        assertTrue(text(R.id.time_tv).startsWith("时间:"));

        // Filters by name, distance and signal; a name that matches nothing empties the list.
        filter(R.id.search_sn_et, "3276", 1);
        filter(R.id.search_sn_et, "nothing", 0);
        filter(R.id.search_sn_et, "", 2);
        filter(R.id.search_distance_et, "5", 1);
        assertTrue(rows().get(0).startsWith("sn:589825\n"));
        filter(R.id.search_distance_et, "", 2);
        filter(R.id.search_power_et, "5", 1);
        assertTrue(rows().get(0).startsWith("sn:327687\n"));
        assertEquals("5", SpUtils.getString("SCAN_FILTER_KEY_POWER"));
        filter(R.id.search_power_et, "", 2);

        screen.findViewById(R.id.button_scan_stop).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("停止扫描", text(R.id.state_tv));
        assertTrue(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty());

        screen.findViewById(R.id.button_scan_clear).performClick();
        await(() -> text(R.id.size_tv).equals("数量：0") && rows().isEmpty());
    }
}
