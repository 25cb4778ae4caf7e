// Stand-in for the sign-in service client's result callback task (Play Services is not served
// here): run() delivers the service's status code - 0 to handleSuccess(), any other code to
// handleFailure() as a ConnectionStatus.
package api;

import android.os.Bundle;

import connection.ConnectionStatus;

public abstract class StatusCallbackTask implements Runnable {
    private final int statusCode;

    protected StatusCallbackTask(ApiClient client, int statusCode, Bundle resolution) {
        this.statusCode = statusCode;
    }

    @Override
    public final void run() {
        if (statusCode == 0) {
            handleSuccess();
        } else {
            handleFailure(new ConnectionStatus(statusCode));
        }
    }

    protected abstract void handleFailure(ConnectionStatus status);

    protected abstract boolean handleSuccess();
}
