package handler;

/**
 * The MQTT upload codes that ServiceHandler dispatches: 0 token refresh, 1 reconnect, 2 GPS
 * upload, 3 BLE upload, 5 double upload.
 */
public interface AttendanceUploader {

    void resumeMqtt();

    void resetMqtt();

    void startMqtt();

    void pauseMqtt();

    void flushMqtt();
}
