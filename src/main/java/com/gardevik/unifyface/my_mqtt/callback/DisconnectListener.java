/*
 * Callback pair reporting whether releasing a client's connection and resources succeeded or
 * failed.
 */
package com.gardevik.unifyface.my_mqtt.callback;

public interface DisconnectListener {

    void disConnectSuccess();

    void disConnectError(int errCode,String errMsg);

}
