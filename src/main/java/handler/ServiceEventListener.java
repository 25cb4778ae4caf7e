package handler;

/**
 * The periodic jobs of the core service, one per message code that ServiceHandler dispatches:
 * 100 battery, 200 work scan, 300 bluetooth stop, 400 location, 500 heartbeat, 700 beat timer,
 * 800 beat scan stop, 900 bluetooth rebuild.
 */
public interface ServiceEventListener {

    void onBatteryInterval();

    void onWorkScanTick();

    void onBluetoothStop();

    void onLocationTick();

    void onHeartBeat();

    void onBeatTimer();

    void stopBeatScan();

    void rebuildBluetooth();
}
