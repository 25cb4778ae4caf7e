// Stand-in for the sign-in service's API client (Play Services is not served here): a plain client
// that reports connection results to its StatusReporter, may fall back once to another way of
// connecting when allowed, and hands failures to onConnectionFailed.
package api;

import android.os.Bundle;

import connection.ConnectionStatus;

public abstract class ApiClient {
    final StatusReporter statusReporter;
    private boolean fallbackStarted;

    protected ApiClient(StatusReporter statusReporter) {
        this.statusReporter = statusReporter;
    }

    public abstract boolean isFallbackEnabled();

    public abstract void onConnectionFailed(ConnectionStatus status);

    static boolean canFallback(ApiClient client) {
        return !client.fallbackStarted;
    }

    static void startFallback(ApiClient client, int cause) {
        client.fallbackStarted = true;
    }

    public interface StatusReporter {
        void report(ConnectionStatus status);
    }

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }
}
