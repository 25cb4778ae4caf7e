/*
 * Finds an iBeacon-style frame in raw scan bytes, copies its UUID, major and minor values into a
 * BleDevice, and keeps the device only when the UUID matches the configured one. decode locates
 * the frame marker, parseFrame pulls out the fields, and rssiToDistance adds an estimated
 * distance.
 */
package app.device;

import ble.BleDevice;
import logging.Logger;

public class BeaconParser {
    private String uuid = "9CC3AB6B-DBD6-431E-BAE8-EA2984D3B2FA";
    private String altUuid = "FDA50693-A4E2-4FB1-AFCF-C6EB07647825";

    /**
     * Writes lowercase hex with two digits per byte, e.g. {0x0A, 0xFF} gives "0aff".
     */
    private String toHex(byte[] data) {
        StringBuilder stringBuilder = new StringBuilder("");

        for (int i = 0; i < data.length; i++) {
            String hex = Integer.toHexString(data[i] & 0xFF);
            if (hex.length() < 2) {
                // in case hex only one digit
                stringBuilder.append(0);
            }
            stringBuilder.append(hex);
        }

        return stringBuilder.toString();
    }

    private void parseFrame(BleDevice item, byte[] scanInfo, int index) {
        byte[] rawUuid = new byte[16];
        // Fields are read relative to the marker offset: the UUID at index+4, major at index+20
        // and minor at index+22, so scanInfo must hold at least index+24 bytes.
        System.arraycopy(scanInfo, index + 4, rawUuid, 0, 16);
        String address = formatUuid(toHex(rawUuid));
        if (address != null) {
            item.setAddress(address.toUpperCase());
        }
        int majorNum = (scanInfo[index + 20] & 0xff) * 0x100 + (scanInfo[index + 21] & 0xff);
        item.setCount(majorNum);
        int minorNum = (scanInfo[index + 22] & 0xff) * 0x100 + (scanInfo[index + 23] & 0xff);
        item.setLevel(minorNum);
        // The name packs the low 12 bits of major above minor, e.g. major 0x1234 and minor 5 give
        // (0x234 << 16) + 5 = 36962309. The top 4 bits of major (1 here) go into the rssi field.
        String name = "" + (((majorNum & 0xFFF) << 16) + minorNum);
        item.setName(name);
        item.setRssi(majorNum >> 12);
    }

    private String formatUuid(String uuid) {
        if (uuid.length() == 32) {
            // 8-4-4-4-12
            return uuid.substring(0, 8) + "-" + uuid.substring(8, 12) + "-" + uuid.substring(12, 16) + "-" + uuid.substring(16, 20) + "-" + uuid.substring(20);
        }
        return "";
    }

    private double rssiToDistance(int rssi) {
        double txPow = -59;
        double factor = 10.0 * 2.0;
        // Distance is 10^((|rssi| - 59) / 20): an rssi of -59 gives 1 and -79 gives 10.
        return Math.pow(10.0, (Math.abs(rssi) + txPow) / factor);
    }

    public BleDevice decode(BleDevice item, int rssi, byte[] scanInfo) {
        boolean isValid = false;
        int index = 0;
        // Tries marker offsets 2 to 5, checking bytes i+2 and i+3 for 0x02 0x15; index keeps the
        // offset where they matched.
        for (int i = 2; i <= 5; i++) {
            index = i;
            int v1 = (int) (scanInfo[i + 2] & 0xFF);
            int v2 = (int) (scanInfo[i + 3] & 0xFF);
            if (v1 == 0x02 && v2 == 0x15) {
                isValid = true;
                break;
            }
        }

        if (isValid) {
            parseFrame(item, scanInfo, index);
            // parseFrame uppercases the address, so it is compared exactly against the uppercase
            // uuid field.
            if (!item.getAddress().equals(uuid)) {
                return null;
            }
            Logger.info("BluetoothDeviceModel", "扫到劳务场景标签");
            double distance = rssiToDistance(rssi);
            item.setDistance(distance);
            return item;
        } else {
            return null;
        }
    }
}
