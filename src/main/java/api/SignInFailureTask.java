/*
 * Handles the outcome of a sign-in status callback for an ApiClient. On failure it first tries the
 * client's fallback. It reports the status and calls onConnectionFailed only when fallback is
 * disabled or unavailable. On success it reports SUCCESS and returns true.
 */
package api;

import android.os.Bundle;

import connection.ConnectionStatus;

public final class SignInFailureTask extends StatusCallbackTask {
    final ApiClient client;

    public SignInFailureTask(ApiClient client, int errorCode, Bundle bundle) {
        super(client, errorCode, null);
        this.client = client;
    }

    @Override
    protected final void handleFailure(ConnectionStatus status) {
        if (client.isFallbackEnabled() && ApiClient.canFallback(client)) {
            ApiClient.startFallback(client, 16);
            return;
        }
        client.statusReporter.report(status);
        client.onConnectionFailed(status);
    }

    @Override
    protected final boolean handleSuccess() {
        client.statusReporter.report(ConnectionStatus.SUCCESS);
        return true;
    }
}
