package com.gardevik.unifyface.my_mqtt.model;

import com.gardevik.unifyface.my_mqtt.MQTTConnectConfig;
import com.gardevik.unifyface.my_mqtt.callback.ConnectListener;
import com.gardevik.unifyface.my_mqtt.callback.DisconnectListener;
import com.gardevik.unifyface.my_mqtt.callback.MQTTmessageListener;
import com.gardevik.unifyface.my_mqtt.callback.SendMessageListener;
import com.gardevik.unifyface.my_mqtt.client.ZLConnectClient;

/**
 * "zl" cloud connection: hands every call on to ZLConnectClient with the config and listener it
 * was built with.
 */
public class ZLConnectModel implements ConnectModelInterface {

    private MQTTConnectConfig mMQTTConnectConfig;
    private MQTTmessageListener mMQTTmessageListener;
    private ZLConnectClient mZLConnectClient;

    public ZLConnectModel(MQTTConnectConfig mqttConnectConfig, MQTTmessageListener mqttMessageListener,
                          ZLConnectClient zlConnectClient) {
        this.mMQTTConnectConfig = mqttConnectConfig;
        this.mMQTTmessageListener = mqttMessageListener;
        this.mZLConnectClient = zlConnectClient;
    }

    @Override
    public void connect(ConnectListener connectListener) {
        try {
            mZLConnectClient.connect(mMQTTConnectConfig, mMQTTmessageListener, connectListener);
        } catch (Exception e) {
            connectListener.connectError(1, e.getMessage());
        }
    }

    @Override
    public void disConnect(DisconnectListener disconnectListener) {
        mZLConnectClient.disConnect(disconnectListener);
    }

    @Override
    public void reConnect(ConnectListener connectListener) {
        mZLConnectClient.disConnect(null);
        connect(connectListener);
    }

    @Override
    public void sendMessage(String msgContent, SendMessageListener sendMessageListener) {
        mZLConnectClient.sendMessage(msgContent, sendMessageListener);
    }

    @Override
    public void sendMessageAli(String msgContent, SendMessageListener sendMessageListener) {
        mZLConnectClient.sendMessageZL(msgContent, sendMessageListener);
    }

    @Override
    public void sendP2PMessage(String targetId, String msgContent, SendMessageListener sendMessageListener) {
        mZLConnectClient.sendP2PMessage(targetId, msgContent, sendMessageListener);
    }
}
