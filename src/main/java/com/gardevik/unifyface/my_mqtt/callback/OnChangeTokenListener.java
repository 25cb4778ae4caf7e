/*
 * Signals, with no arguments, that the current access token must be replaced.
 */
package com.gardevik.unifyface.my_mqtt.callback;

public interface OnChangeTokenListener {

    void onNeedChangeToken();
}
