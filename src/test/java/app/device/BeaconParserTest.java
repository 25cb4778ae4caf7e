package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import ble.BleDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BeaconParserTest {

    /** An iBeacon advertisement: flags, then the manufacturer frame with 0x02 0x15, uuid, major, minor, tx power. */
    static byte[] frame(String uuid, int major, int minor) {
        byte[] b = new byte[30];
        int i = 0;
        b[i++] = 0x02; b[i++] = 0x01; b[i++] = 0x06;
        b[i++] = 0x1A; b[i++] = (byte) 0xFF; b[i++] = 0x4C; b[i++] = 0x00;
        b[i++] = 0x02; b[i++] = 0x15;
        String hex = uuid.replace("-", "");
        for (int k = 0; k < 16; k++) {
            b[i++] = (byte) Integer.parseInt(hex.substring(2 * k, 2 * k + 2), 16);
        }
        b[i++] = (byte) (major >> 8); b[i++] = (byte) major;
        b[i++] = (byte) (minor >> 8); b[i++] = (byte) minor;
        b[i] = (byte) 0xC5;
        return b;
    }

    @Test
    public void tagFrameGivesSerialBatteryAndDistance() {
        BleDevice device = new BeaconParser().decode(new BleDevice("AA:BB", "x"), -79,
                frame("9cc3ab6b-dbd6-431e-bae8-ea2984d3b2fa", 0x3005, 7));
        assertEquals("327687", device.getName());
        assertEquals(3, device.getRssi());
        assertEquals(10.0, device.getDistance(), 1e-9);
    }

    @Test
    public void otherBeaconsAndOtherFramesAreDropped() {
        BeaconParser parser = new BeaconParser();
        assertNull(parser.decode(new BleDevice("AA:BB", "x"), -60,
                frame("FDA50693-A4E2-4FB1-AFCF-C6EB07647825", 1, 1)));
        byte[] notIBeacon = frame("9CC3AB6B-DBD6-431E-BAE8-EA2984D3B2FA", 1, 1);
        notIBeacon[7] = 0x03;
        assertNull(parser.decode(new BleDevice("AA:BB", "x"), -60, notIBeacon));
    }
}
