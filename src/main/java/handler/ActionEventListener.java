package handler;

/**
 * Actions asked for by the MQTT side: 4 (once after the MQTT model starts) and 1000 (a
 * "notification" message) sync the attendance tips, 1001 (a "workConfigChange" message) reloads
 * the work configuration.
 */
public interface ActionEventListener {

    void requestMqttSync();

    void onWorkConfigUpdate();

    void onServerConfigPush();
}
