package ble.callback;

/**
 * What a BleScanner reports during one scan: start, each advertisement heard, failure, stop. The
 * lifecycle methods do nothing unless overridden.
 *
 * @param <T> the device type the scanner builds for each advertisement
 */
public abstract class BleScanCallback<T> {

    public void onScanFailed(int errorCode) {
    }

    public void onScanStart() {
    }

    public void onScanStop() {
    }

    /**
     * One advertisement: the device it came from, its signal strength and the raw advertisement
     * bytes.
     */
    public abstract void onLeScan(T device, int rssi, byte[] scanRecord);
}
