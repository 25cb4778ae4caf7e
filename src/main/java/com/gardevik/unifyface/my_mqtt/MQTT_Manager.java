/*
 * Process-wide entry point for the MQTT client: a lazily created singleton that implements
 * MQTTmanagerInterface by forwarding each call to an MQTT_Delegate, which in turn forwards to one
 * MQTT_ConnectPresenter. Because the constructor is private and runs once, every caller of
 * getInstance shares the same delegate and presenter. Whatever configuration, listeners or
 * connection state the presenter keeps is therefore shared by all callers.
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

public class MQTT_Manager  implements MQTTmanagerInterface {
    private static final String TAG = "MQTTmanager";
    /**
     * The only link to the delegate chain; it is assigned once in the constructor and never
     * replaced.
     */
    private MQTT_Delegate mMQTTDelegate;
    //单例模式
    private static class SingletonHolder {
        /**
         * INSTANCE is created when SingletonHolder is initialized, which the JVM does on the first
         * getInstance call and does thread-safely, so no explicit lock is needed and nothing is
         * built before first use.
         */
        private static MQTT_Manager INSTANCE = new MQTT_Manager();
    }


    public static MQTT_Manager getInstance() {
        return SingletonHolder.INSTANCE;
    }


    /**
     * Runs once, from the holder; it builds the manager, delegate and presenter chain, so any work
     * in the presenter's constructor happens on the thread that first calls getInstance.
     */
    private MQTT_Manager(){
        mMQTTDelegate = new MQTT_Delegate(new MQTT_ConnectPresenter());
    }


    @Override
    public void changeToken(final String token, final SetTokenListener setTokenListener) {
        mMQTTDelegate.changeToken(token,setTokenListener);
    }

    @Override
    public void connect(final ConnectListener connectListener) {
        mMQTTDelegate.connect(connectListener);
    }

    @Override
    public void disconnect(final DisconnectListener disconnectListener) {
        mMQTTDelegate.disconnect(disconnectListener);
    }

    @Override
    public void reConnect(final ConnectListener connectListener) {
        mMQTTDelegate.reConnect(connectListener);
    }

    @Override
    public void sendMessage(final String message, final SendMessageListener sendMessageListener) {
        mMQTTDelegate.sendMessage(message,sendMessageListener);
    }

    @Override
    public void sendMessageAli(final String message, final SendMessageListener sendMessageListener) {
        mMQTTDelegate.sendMessageAli(message,sendMessageListener);
    }

    @Override
    public void sendP2PMessage(final String toId, final String message, final SendMessageListener sendMessageListener) {
        mMQTTDelegate.sendP2PMessage(toId,message,sendMessageListener);
    }

    @Override
    public void setChangeTokenListener(final OnChangeTokenListener onChangeTokenListener, final OnSetTokenListenerCallback callback) {
        mMQTTDelegate.setChangeTokenListener(onChangeTokenListener,callback);
    }

    @Override
    public void setConnectConfig(final MQTTConnectConfig connectConfig, final OnSetConnectConfigCallback callback) {
        mMQTTDelegate.setConnectConfig(connectConfig,callback);
    }

    @Override
    public void setMessageListener(final MQTTmessageListener mqTTmessageListener) {
        mMQTTDelegate.setMessageListener(mqTTmessageListener);
    }
}
