package ble.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.List;

import ble.BleDevice;
import ble.callback.BleScanCallback;

/**
 * Scans for Bluetooth LE advertisements with the system's BluetoothLeScanner and hands each one on
 * as a BleDevice. A scan runs from startScan until stopScan; starting again stops the running scan
 * first.
 *
 * @param <T> the device type handed to the callback
 */
public class BleScanner<T extends BleDevice> {

    private static final BleScanner<BleDevice> INSTANCE = new BleScanner<>();

    private BleScanCallback<T> callback;
    private BluetoothLeScanner leScanner;
    private boolean scanning;

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            deliver(result);
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            for (ScanResult result : results) {
                deliver(result);
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            BleScanCallback<T> cb = callback;
            scanning = false;
            if (cb != null) {
                cb.onScanFailed(errorCode);
            }
        }
    };

    public static <T extends BleDevice> BleScanner<T> create() {
        return new BleScanner<>();
    }

    /** The shared scanner, for state queries. */
    public static BleScanner<BleDevice> getInstance() {
        return INSTANCE;
    }

    /** The phone has Bluetooth LE. */
    public boolean isSupported(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
                && BluetoothAdapter.getDefaultAdapter() != null;
    }

    /** Bluetooth is switched on. */
    public boolean isEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public boolean isBluetoothEnabled() {
        return isEnabled();
    }

    public boolean isScanning() {
        return scanning;
    }

    public void startScan(BleScanCallback<T> callback) {
        if (scanning) {
            stopScan();
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothLeScanner scanner = (adapter != null && adapter.isEnabled()) ? adapter.getBluetoothLeScanner() : null;
        if (scanner == null) {
            callback.onScanFailed(ScanCallback.SCAN_FAILED_INTERNAL_ERROR);
            return;
        }
        this.callback = callback;
        this.leScanner = scanner;
        ScanSettings settings = new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .build();
        try {
            scanner.startScan(null, settings, scanCallback);
        } catch (SecurityException e) {
            this.callback = null;
            callback.onScanFailed(ScanCallback.SCAN_FAILED_INTERNAL_ERROR);
            return;
        }
        scanning = true;
        callback.onScanStart();
    }

    public void stopScan() {
        BleScanCallback<T> cb = callback;
        if (leScanner != null) {
            try {
                leScanner.stopScan(scanCallback);
            } catch (IllegalStateException | SecurityException e) {
                // Bluetooth was switched off meanwhile: the scan has ended anyway.
            }
        }
        leScanner = null;
        callback = null;
        boolean wasScanning = scanning;
        scanning = false;
        if (wasScanning && cb != null) {
            cb.onScanStop();
        }
    }

    @SuppressWarnings("unchecked")
    private void deliver(ScanResult result) {
        BleScanCallback<T> cb = callback;
        if (cb == null || result == null) {
            return;
        }
        BluetoothDevice device = result.getDevice();
        String name;
        try {
            name = device.getName();
        } catch (SecurityException e) {
            name = null;
        }
        ScanRecord record = result.getScanRecord();
        byte[] bytes = record != null ? record.getBytes() : new byte[0];
        T item = (T) new BleDevice(device.getAddress(), name);
        cb.onLeScan(item, result.getRssi(), bytes);
    }
}
