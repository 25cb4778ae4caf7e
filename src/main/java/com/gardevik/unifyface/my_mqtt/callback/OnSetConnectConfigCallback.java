/*
 * Callback pair reporting whether applying a connection configuration succeeded, or why it failed.
 */
package com.gardevik.unifyface.my_mqtt.callback;

public interface OnSetConnectConfigCallback {

    void setConfigSuccess();

    void setConfigError(int errCode,String reason);
}
