package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import static testsupport.AppTestSupport.iBeaconFrame;

import ble.BleDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BeaconParserTest {

    @Test
    public void tagFrameGivesSerialBatteryAndDistance() {
        BleDevice device = new BeaconParser().decode(new BleDevice("AA:BB", "x"), -79,
                iBeaconFrame("9cc3ab6b-dbd6-431e-bae8-ea2984d3b2fa", 0x3005, 7));
        assertEquals("327687", device.getName());
        assertEquals(3, device.getRssi());
        assertEquals(10.0, device.getDistance(), 1e-9);
    }

    @Test
    public void otherBeaconsAndOtherFramesAreDropped() {
        BeaconParser parser = new BeaconParser();
        assertNull(parser.decode(new BleDevice("AA:BB", "x"), -60,
                iBeaconFrame("FDA50693-A4E2-4FB1-AFCF-C6EB07647825", 1, 1)));
        byte[] notIBeacon = iBeaconFrame("9CC3AB6B-DBD6-431E-BAE8-EA2984D3B2FA", 1, 1);
        notIBeacon[7] = 0x03;
        assertNull(parser.decode(new BleDevice("AA:BB", "x"), -60, notIBeacon));
    }
}
