/*
 * Callback pair reporting whether registering a token listener succeeded, or failed with a code.
 */
package com.gardevik.unifyface.my_mqtt.callback;

public interface OnSetTokenListenerCallback {

    void setTokenListenerSuccess();

    void setTokenListenerFail(int errCode,String errMsg);

}
