/*
 * Forwards each MQTTmanagerInterface call, with the same arguments, to the MQTT_ConnectPresenter
 * supplied at construction, adding no logic, checks or threading of its own. MQTT_Manager builds
 * one of these around a new presenter, so calls travel from the manager to this delegate to the
 * presenter. Any connection state is kept by the presenter, not here. The class is
 * package-private, so outside this package it is used through MQTT_Manager.
 */
package com.gardevik.unifyface.my_mqtt;

import com.gardevik.unifyface.my_mqtt.callback.ConnectListener;
import com.gardevik.unifyface.my_mqtt.callback.DisconnectListener;
import com.gardevik.unifyface.my_mqtt.callback.MQTTmessageListener;
import com.gardevik.unifyface.my_mqtt.callback.OnChangeTokenListener;
import com.gardevik.unifyface.my_mqtt.callback.OnSetConnectConfigCallback;
import com.gardevik.unifyface.my_mqtt.callback.OnSetTokenListenerCallback;
import com.gardevik.unifyface.my_mqtt.callback.SendMessageListener;
import com.gardevik.unifyface.my_mqtt.callback.SetTokenListener;
import com.gardevik.unifyface.my_mqtt.presenter.MQTT_ConnectPresenter;

class MQTT_Delegate  implements MQTTmanagerInterface {
    private static final String TAG = "MQTTdelegate";

    private MQTT_ConnectPresenter mMQTT_ConnectPresenter;
    /**
     * The presenter is not null-checked: passing null lets construction succeed, and the first
     * forwarded call then throws NullPointerException.
     */
    public MQTT_Delegate(MQTT_ConnectPresenter mMQTT_ConnectPresenter){
        this.mMQTT_ConnectPresenter = mMQTT_ConnectPresenter;

    }
    @Override
    public void changeToken(final String token, final SetTokenListener setTokenListener) {
        // Listeners are handed over unchanged, so whether and on which thread they are called back
        // is decided by the presenter.
        mMQTT_ConnectPresenter.changeToken(token,setTokenListener);
    }

    @Override
    public void connect(final ConnectListener connectListener) {
        mMQTT_ConnectPresenter.connect(connectListener);
    }

    @Override
    public void disconnect(final DisconnectListener disconnectListener) {
        mMQTT_ConnectPresenter.disconnect(disconnectListener);
    }

    @Override
    public void reConnect(final ConnectListener connectListener) {
        mMQTT_ConnectPresenter.reConnect(connectListener);
    }

    @Override
    public void sendMessage(final String message, final SendMessageListener sendMessageListener) {
        mMQTT_ConnectPresenter.sendMessage(message,sendMessageListener);
    }

    @Override
    public void sendMessageAli(final String message, final SendMessageListener sendMessageListener){
        mMQTT_ConnectPresenter.sendMessageAli(message,sendMessageListener);
    }

    /**
     * The target id comes first and is passed straight through as the presenter's first argument,
     * ahead of the message.
     */
    @Override
    public void sendP2PMessage(final String toId, final String message, final SendMessageListener sendMessageListener) {
        mMQTT_ConnectPresenter.sendP2PMessage(toId,message,sendMessageListener);
    }

    @Override
    public void setChangeTokenListener(final OnChangeTokenListener onChangeTokenListener, final OnSetTokenListenerCallback callback) {
        mMQTT_ConnectPresenter.setChangeTokenListener(onChangeTokenListener,callback);
    }

    @Override
    public void setConnectConfig(final MQTTConnectConfig connectConfig, final OnSetConnectConfigCallback callback) {
        mMQTT_ConnectPresenter.setConnectConfig(connectConfig,callback);
    }

    @Override
    public void setMessageListener(final MQTTmessageListener mqTTmessageListener) {
        mMQTT_ConnectPresenter.setMessageListener(mqTTmessageListener);
    }
}
