/*
 * Callback pair reporting whether replacing the access token succeeded, or failed with a code.
 */
package com.gardevik.unifyface.my_mqtt.callback;

public interface SetTokenListener {
    void onChangeTokenSuccess();
    void onChangeTokenError(int errCode, String errMsg);
}
