/*
 * Receives incoming message text with a type code, plus the outcome of registering the listener.
 */
package com.gardevik.unifyface.my_mqtt.callback;

public interface MQTTmessageListener {

    void onReceiveMessage(int msgtype, String msg);

    void onSetMsgListenerError(int errcode, String errmsg);

    void onSetMsgListenerSuccess();

}
