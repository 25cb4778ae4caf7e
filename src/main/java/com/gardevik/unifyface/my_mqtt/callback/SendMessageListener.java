/*
 * Callback pair reporting whether an outgoing message was published, or failed with a reason.
 */
package com.gardevik.unifyface.my_mqtt.callback;

public interface SendMessageListener {
    void sendMessageSuccess();
    void sendMessageError(int errCode,String reason);
}
