/*
 * Wraps the shared MQTT_Manager singleton. It loads the last saved AccessServiceConfig row from
 * LitePal, copies it into an MQTTConnectConfig and hands that over, then forwards listener
 * registration, connect, send and disconnect calls unchanged. The class holds no state of its own,
 * so every instance drives the same manager. setConnectConfig returns without calling its callback
 * when no config row is stored, so a caller waiting on that callback gets no answer. changeToken
 * also writes the new token into MQTTGlodbalVariable before sending an update message on the Ali
 * send path.
 */
package com.gardevik.glm.mobile.no_feeling_attendance.service.mqttmodel;

import com.gardevik.unifyface.my_mqtt.MQTTConnectConfig;
import com.gardevik.unifyface.my_mqtt.MQTTGlodbalVariable;
import com.gardevik.unifyface.my_mqtt.MQTT_Manager;
import com.gardevik.unifyface.my_mqtt.MessageUtil;
import com.gardevik.unifyface.my_mqtt.callback.ConnectListener;
import com.gardevik.unifyface.my_mqtt.callback.DisconnectListener;
import com.gardevik.unifyface.my_mqtt.callback.MQTTmessageListener;
import com.gardevik.unifyface.my_mqtt.callback.OnChangeTokenListener;
import com.gardevik.unifyface.my_mqtt.callback.OnSetConnectConfigCallback;
import com.gardevik.unifyface.my_mqtt.callback.OnSetTokenListenerCallback;
import com.gardevik.unifyface.my_mqtt.callback.SendMessageListener;
import com.gardevik.unifyface.my_mqtt.callback.SetTokenListener;
import com.gardevik.unifyface.mysql.sqlmodel.AccessServiceConfig;

import org.litepal.LitePal;

import logging.Logger;

/**
 * 此类只为和mqtt库进行交互的封装
 */

public class MQTTChannelModel {

    private static final String TAG = "MainFaceMqttModel";

    public MQTTChannelModel() {

    }

    /**
     * Reads the last stored AccessServiceConfig row. If the table is empty it returns early, so
     * nothing reaches MQTT_Manager and callback is never invoked.
     */
    public void setConnectConfig(OnSetConnectConfigCallback callback) {
        AccessServiceConfig accessServiceConfig = LitePal.findLast(AccessServiceConfig.class);
        if (accessServiceConfig == null) {
            return;
        }

        // A fresh config object is built on every call and filled field by field, including the
        // separate hw_ and zl_ credential groups.
        MQTTConnectConfig connectConfig = new MQTTConnectConfig();

        connectConfig.setCloud(accessServiceConfig.getCloud());
        connectConfig.setBase(accessServiceConfig.getBase());
        connectConfig.setToken(accessServiceConfig.getToken());
        connectConfig.setMqttTokenExpire(accessServiceConfig.getMqttTokenExpire());
        connectConfig.setInstanceId(accessServiceConfig.getInstanceId());
        connectConfig.setGroupId(accessServiceConfig.getGroupId());
        connectConfig.setAccessKeyID(accessServiceConfig.getAccessKeyID());
        connectConfig.setSub(accessServiceConfig.getSub());
        // The stored device code is the value the MQTT library receives as its machine id; it is
        // the only field copied under a different name.
        connectConfig.setMachineId(accessServiceConfig.getDeviceCode());
        connectConfig.setEndPoint(accessServiceConfig.getEndPoint());
        connectConfig.setQos(accessServiceConfig.getQos());
        connectConfig.setCleanSession(accessServiceConfig.isCleanSession());
        connectConfig.setSslPort(accessServiceConfig.getSslPort());
        connectConfig.setTcpPort(accessServiceConfig.getTcpPort());
        connectConfig.setTopic(accessServiceConfig.getTopic());
        connectConfig.setHw_userName(accessServiceConfig.getHw_userName());
        connectConfig.setHw_password(accessServiceConfig.getHw_password());
        connectConfig.setZl_deviceId(accessServiceConfig.getZl_deviceId());
        connectConfig.setZl_deviceToken(accessServiceConfig.getZl_deviceToken());
        connectConfig.setZl_modelId(accessServiceConfig.getZl_modelId());
        connectConfig.setZl_host(accessServiceConfig.getZl_host());
        connectConfig.setZl_mqttServer(accessServiceConfig.getZl_mqttServer());
        connectConfig.setZl_mqttPort(accessServiceConfig.getZl_mqttPort());

        Logger.debug(TAG, "setConnectConfig");

        // Whether the config was accepted is reported through callback by the manager, not by this
        // method.
        MQTT_Manager.getInstance().setConnectConfig(connectConfig, callback);
    }

    /**
     * Pure forwarding: the token-change listener and the callback that confirms its registration
     * go straight to the manager.
     */
    public void setChangeTokenListener(OnChangeTokenListener changeTokenListener, OnSetTokenListenerCallback callback) {
        MQTT_Manager.getInstance().setChangeTokenListener(changeTokenListener, callback);
    }

    public void setMessageListener(MQTTmessageListener mqttMessageListener) {
        MQTT_Manager.getInstance().setMessageListener(mqttMessageListener);
    }

    public void connect(ConnectListener connectListener) {
        MQTT_Manager.getInstance().connect(connectListener);
    }

    public void sendMessage(String msg, SendMessageListener sendMessageListener) {
        MQTT_Manager.getInstance().sendMessage(msg, sendMessageListener);
    }

    /**
     * A separate send path from sendMessage; changeToken relies on this one for the token update
     * message.
     */
    public void sendMessageAli(String msg, SendMessageListener sendMessageListener) {
        MQTT_Manager.getInstance().sendMessageAli(msg, sendMessageListener);
    }

    /**
     * Forwards a message meant for the single device named by device_id.
     */
    public void sendP2PMessage(String msg, String device_id, SendMessageListener sendMessageListener) {
        MQTT_Manager.getInstance().sendP2PMessage(msg, device_id, sendMessageListener);
    }

    /**
     * The global token is set before the send, so it already holds newToken even if sending fails.
     * The send result is mapped directly onto mSetTokenListener: success becomes
     * onChangeTokenSuccess, and an error passes errorType and info through to onChangeTokenError.
     */
    public void changeToken(String newToken, final SetTokenListener mSetTokenListener) {
        MQTTGlodbalVariable.AliMQToken = newToken;
        // MessageUtil turns the token into the message text that is actually sent.
        String message = MessageUtil.getTokenUpdateMessage(newToken);
        Logger.debug(TAG, "changeToken");
        sendMessageAli(message, new SendMessageListener() {
            @Override
            public void sendMessageSuccess() {
                mSetTokenListener.onChangeTokenSuccess();
            }

            @Override
            public void sendMessageError(int errorType, String info) {
                mSetTokenListener.onChangeTokenError(errorType, info);
            }
        });
    }

    /**
     * Forwarded unchanged; this class has nothing of its own to release.
     */
    public void disconnect(DisconnectListener disconnectListener) {
        MQTT_Manager.getInstance().disconnect(disconnectListener);
    }
}
