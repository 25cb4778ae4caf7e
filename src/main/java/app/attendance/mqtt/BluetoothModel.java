/*
 * Scans for BLE beacons and reports the nearest one found in each scan to a Listener. startScan
 * checks hardware support and adapter state, then restarts scanning if the scan permission allows.
 * Each advertisement goes through BeaconParser, and decoded devices are buffered in scanResults.
 * When the scan stops, the closest buffered device, or null if none, goes to onBleRecord; the
 * buffer is then cleared and onScanStop fired. Listener calls happen only while a listener is set.
 */
package app.attendance.mqtt;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import app.device.BeaconParser;
import ble.BleDevice;
import logging.Logger;
import ble.scan.BleScanner;
import ble.callback.BleScanCallback;

public class BluetoothModel {

    private Context context;
    private BeaconParser parser;
    private BleScanner<BleDevice> scanner = BleScanner.create();
    private Listener listener;
    /**
     * Shared between onLeScan, which fills it, and onScanStop, which reads and empties it, so it
     * holds one scan's devices at a time.
     */
    private List<BleDevice> scanResults = new ArrayList<>();


    private BleScanCallback<BleDevice> scanCallback = new BleScanCallback<BleDevice>() {

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            Logger.error("BluetoothModel", "扫描失败: " + errorCode);
            if (listener != null) {
                listener.onScanFailed(errorCode);
            }
        }

        @Override
        public void onScanStart() {
            super.onScanStart();
            Logger.debug("BluetoothModel", "开始扫描");
            if (listener != null) {
                listener.onScanStart();
            }
        }

        @Override
        public void onScanStop() {
            super.onScanStop();
            Logger.debug("BluetoothModel", "停止扫描");
            int size = scanResults.size();
            BleDevice result = null;
            // Report the nearest device found during this scan
            if (size > 0) {
                if (size == 1) {
                    result = scanResults.get(0);
                } else {
                    // Although seeded from index 1, the loop visits every index including 0, so
                    // the overall minimum wins; e.g. distances 2.0, 3.5, 1.2 go 3.5 → 2.0 → 1.2.
                    result = scanResults.get(1);
                    for (int i = 0; i < size; i++) {
                        BleDevice device = scanResults.get(i);
                        if(device.getDistance() < result.getDistance()) {
                            result = device;
                        }
                    }
                }
            }
            // The listener gets onBleRecord on every stop, with null when no beacon was decoded in
            // that scan.
            if (result != null) {
                if (listener != null) {
                    listener.onBleRecord(result);

                }
            } else {
                if (listener != null) {
                    listener.onBleRecord(result);
                }
            }
            // Cleared before onScanStop so a scan started from that callback begins with an empty
            // buffer.
            scanResults.clear();
            Logger.debug("BluetoothModel", "停止扫描");
            if (listener != null) {
                listener.onScanStop();
            }
        }

        @Override
        public void onLeScan(BleDevice device, int rssi, byte[] scanRecord) {
            // Only records the parser turns into a device are kept; a null result is skipped
            // entirely.
            BleDevice bleDevice = parser.decode(device, rssi, scanRecord);
            if (bleDevice != null) {
                Logger.info("BluetoothModel", "扫描蓝牙标签SN:" + bleDevice.getName() + " 距离：" + bleDevice.getDistance()
                        + "米 电量：" + bleDevice.getRssi());
                scanResults.add(bleDevice);
                // The device is already in scanResults, so the timestamp and the raw rssi stored
                // as state are visible there too.
                bleDevice.setTimestamp(System.currentTimeMillis());
                bleDevice.setState(rssi);
                if (listener != null) {
                    listener.onLeScan(bleDevice, rssi, scanRecord);
                }
            }
        }

    };

    private void checkBluetooth() {
        // In the unsupported and disabled cases the listener is told why and no scan is started.
        if (!scanner.isSupported(context)) {
            if (listener != null) {
                listener.noSuportBluetoothDevice();
            }
        } else {
            if (!scanner.isEnabled()) {
                if (listener != null) {
                    listener.onBluetoothStatusChanged(false);
                }
            } else {
                startScanInternal();
            }
        }
    }

    private void startScanInternal() {
        // Stopping any running scan first makes a repeated start restart scanning rather than
        // overlap.
        stopScan();
        // From API 31 the BLUETOOTH_SCAN runtime permission is required; without it the failure is
        // only logged and the listener hears nothing.
        if (Build.VERSION.SDK_INT >= 31) {
            int scanPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN);
            if (scanPermission != (PackageManager.PERMISSION_GRANTED)) {
                Logger.error("BluetoothModel", "没有蓝牙扫描权限");
            } else {
                scanner.startScan(scanCallback);
            }
        } else {
            scanner.startScan(scanCallback);
        }
    }

    public BluetoothModel(Context context) {
        this.context = context;
        parser = new BeaconParser();
    }

    public void stopScan() {
        // Calling this while idle does nothing.
        if (scanner.isScanning()) {
            scanner.stopScan();
        }
    }

    public void clearContext() {
        this.context = null;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void startScan() {
        checkBluetooth();
    }

    public interface Listener {

        void onBluetoothStatusChanged(boolean enabled);

        void noSuportBluetoothDevice();

        void onBleRecord(BleDevice device);

        void onScanFailed(int errorCode);

        void onScanStart();

        void onScanStop();

        void onLeScan(BleDevice device, int rssi, byte[] scanRecord);
    }
}
