/*
 * Callback pair a client uses to report connection success, or failure or loss with a code.
 */
package com.gardevik.unifyface.my_mqtt.callback;

public interface ConnectListener {
    void connectSuccess();

    void connectError(int errCode,String errMsg);


}
