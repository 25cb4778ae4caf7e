/*
 * Adapts a ConnectionListener to ApiClient.ConnectionCallbacks, passing each connect and suspend
 * callback straight through with its bundle or code unchanged.
 */
package api;

import android.os.Bundle;

import callback.ConnectionListener;

final class ConnectionForwarder implements ApiClient.ConnectionCallbacks {
    final ConnectionListener listener;

     ConnectionForwarder(ConnectionListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onConnected(Bundle bundle) {
        listener.onConnected(bundle);
    }

    @Override
    public final void onConnectionSuspended(int i) {
        listener.onConnectionSuspended(i);
    }
}
