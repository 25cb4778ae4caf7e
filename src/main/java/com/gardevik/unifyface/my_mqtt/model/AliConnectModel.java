package com.gardevik.unifyface.my_mqtt.model;

import com.gardevik.unifyface.my_mqtt.MQTTConnectConfig;
import com.gardevik.unifyface.my_mqtt.callback.ConnectListener;
import com.gardevik.unifyface.my_mqtt.callback.DisconnectListener;
import com.gardevik.unifyface.my_mqtt.callback.MQTTmessageListener;
import com.gardevik.unifyface.my_mqtt.callback.OnChangeTokenListener;
import com.gardevik.unifyface.my_mqtt.callback.SendMessageListener;
import com.gardevik.unifyface.my_mqtt.client.AliConnectClient;

/**
 * Alibaba cloud connection: hands every call on to AliConnectClient with the config and listeners
 * it was built with.
 */
public class AliConnectModel implements ConnectModelInterface {

    private MQTTConnectConfig mMQTTConnectConfig;
    private MQTTmessageListener mMQTTmessageListener;
    private OnChangeTokenListener mOnChangeTokenListener;
    private AliConnectClient mAliConnectClient;

    public AliConnectModel(MQTTConnectConfig mqttConnectConfig, MQTTmessageListener mqttMessageListener,
                           OnChangeTokenListener onChangeTokenListener, AliConnectClient aliConnectClient) {
        this.mMQTTConnectConfig = mqttConnectConfig;
        this.mMQTTmessageListener = mqttMessageListener;
        this.mOnChangeTokenListener = onChangeTokenListener;
        this.mAliConnectClient = aliConnectClient;
    }

    @Override
    public void connect(ConnectListener connectListener) {
        try {
            mAliConnectClient.connect(mMQTTConnectConfig, mMQTTmessageListener, mOnChangeTokenListener, connectListener);
        } catch (Exception e) {
            connectListener.connectError(1, e.getMessage());
        }
    }

    @Override
    public void disConnect(DisconnectListener disconnectListener) {
        mAliConnectClient.disConnect(disconnectListener);
    }

    @Override
    public void reConnect(ConnectListener connectListener) {
        mAliConnectClient.disConnect(null);
        connect(connectListener);
    }

    @Override
    public void sendMessage(String msgContent, SendMessageListener sendMessageListener) {
        mAliConnectClient.sendMessage(msgContent, sendMessageListener);
    }

    @Override
    public void sendMessageAli(String msgContent, SendMessageListener sendMessageListener) {
        mAliConnectClient.sendMessageAli(msgContent, sendMessageListener);
    }

    @Override
    public void sendP2PMessage(String targetId, String msgContent, SendMessageListener sendMessageListener) {
        mAliConnectClient.sendP2PMessage(targetId, msgContent, sendMessageListener);
    }
}
