package com.gardevik.unifyface.my_mqtt.model;

import com.gardevik.unifyface.my_mqtt.callback.ConnectListener;
import com.gardevik.unifyface.my_mqtt.callback.DisconnectListener;
import com.gardevik.unifyface.my_mqtt.callback.SendMessageListener;

/**
 * One cloud's connection, built by MQTT_ConnectPresenter from the config and handed on to that
 * cloud's client.
 */
public interface ConnectModelInterface {

    void connect(ConnectListener connectListener);

    void disConnect(DisconnectListener disconnectListener);

    void reConnect(ConnectListener connectListener);

    void sendMessage(String msgContent, SendMessageListener sendMessageListener);

    /**
     * The system channel: the token upload topic (sendMessageHW / sendMessageZL on the other clouds).
     */
    void sendMessageAli(String msgContent, SendMessageListener sendMessageListener);

    void sendP2PMessage(String targetId, String msgContent, SendMessageListener sendMessageListener);
}
