package com.gardevik.unifyface.my_mqtt.model;

import com.gardevik.unifyface.my_mqtt.MQTTConnectConfig;
import com.gardevik.unifyface.my_mqtt.callback.ConnectListener;
import com.gardevik.unifyface.my_mqtt.callback.DisconnectListener;
import com.gardevik.unifyface.my_mqtt.callback.MQTTmessageListener;
import com.gardevik.unifyface.my_mqtt.callback.SendMessageListener;
import com.gardevik.unifyface.my_mqtt.client.HuaweiConnectClient;

/**
 * Huawei cloud (EMQ) connection: hands every call on to HuaweiConnectClient with the config and
 * listener it was built with.
 */
public class HuaweiConnectModel implements ConnectModelInterface {

    private MQTTConnectConfig mMQTTConnectConfig;
    private MQTTmessageListener mMQTTmessageListener;
    private HuaweiConnectClient mHuaweiConnectClient;

    public HuaweiConnectModel(MQTTConnectConfig mqttConnectConfig, MQTTmessageListener mqttMessageListener,
                              HuaweiConnectClient huaweiConnectClient) {
        this.mMQTTConnectConfig = mqttConnectConfig;
        this.mMQTTmessageListener = mqttMessageListener;
        this.mHuaweiConnectClient = huaweiConnectClient;
    }

    @Override
    public void connect(ConnectListener connectListener) {
        try {
            mHuaweiConnectClient.connect(mMQTTConnectConfig, mMQTTmessageListener, connectListener);
        } catch (Exception e) {
            connectListener.connectError(1, e.getMessage());
        }
    }

    @Override
    public void disConnect(DisconnectListener disconnectListener) {
        mHuaweiConnectClient.disConnect(disconnectListener);
    }

    @Override
    public void reConnect(ConnectListener connectListener) {
        mHuaweiConnectClient.disConnect(null);
        connect(connectListener);
    }

    @Override
    public void sendMessage(String msgContent, SendMessageListener sendMessageListener) {
        mHuaweiConnectClient.sendMessage(msgContent, sendMessageListener);
    }

    @Override
    public void sendMessageAli(String msgContent, SendMessageListener sendMessageListener) {
        mHuaweiConnectClient.sendMessageHW(msgContent, sendMessageListener);
    }

    @Override
    public void sendP2PMessage(String targetId, String msgContent, SendMessageListener sendMessageListener) {
        mHuaweiConnectClient.sendP2PMessage(targetId, msgContent, sendMessageListener);
    }
}
