package handler;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServiceHandlerTest {

    /** Notes which call each posted code turns into. */
    static class Calls implements ServiceEventListener, AttendanceUploader, ActionEventListener {
        final List<String> calls = new ArrayList<>();
        @Override public void onBatteryInterval() { calls.add("onBatteryInterval"); }
        @Override public void onWorkScanTick() { calls.add("onWorkScanTick"); }
        @Override public void onBluetoothStop() { calls.add("onBluetoothStop"); }
        @Override public void onLocationTick() { calls.add("onLocationTick"); }
        @Override public void onHeartBeat() { calls.add("onHeartBeat"); }
        @Override public void onBeatTimer() { calls.add("onBeatTimer"); }
        @Override public void stopBeatScan() { calls.add("stopBeatScan"); }
        @Override public void rebuildBluetooth() { calls.add("rebuildBluetooth"); }
        @Override public void resumeMqtt() { calls.add("resumeMqtt"); }
        @Override public void resetMqtt() { calls.add("resetMqtt"); }
        @Override public void startMqtt() { calls.add("startMqtt"); }
        @Override public void pauseMqtt() { calls.add("pauseMqtt"); }
        @Override public void flushMqtt() { calls.add("flushMqtt"); }
        @Override public void requestMqttSync() { calls.add("requestMqttSync"); }
        @Override public void onWorkConfigUpdate() { calls.add("onWorkConfigUpdate"); }
        @Override public void onServerConfigPush() { calls.add("onServerConfigPush"); }
    }

    @Test
    public void eachCodeReachesItsCall() {
        Calls c = new Calls();
        ServiceHandler handler = new ServiceHandler("GQB", Looper.getMainLooper(), c, c, c);
        int[] codes = {0, 1, 2, 3, 4, 5, 100, 200, 300, 400, 500, 700, 800, 900, 1000, 1001, 600, 6};
        for (int code : codes) {
            handler.sendEmptyMessage(code);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(
                "resumeMqtt", "resetMqtt", "startMqtt", "pauseMqtt", "requestMqttSync", "flushMqtt",
                "onBatteryInterval", "onWorkScanTick", "onBluetoothStop", "onLocationTick", "onHeartBeat",
                "onBeatTimer", "stopBeatScan", "rebuildBluetooth", "requestMqttSync", "onWorkConfigUpdate"), c.calls);
    }
}
