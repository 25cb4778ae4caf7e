// Stand-in for Play Services' API client holder (obfuscated l7.f_2; not served here): its nested
// a_2 is told of connection and suspension, b_2 of connection failure.
package l7;

import android.os.Bundle;

import connection.ConnectionStatus;

public abstract class f_2 {

    public interface a_2 {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface b_2 {
        void onConnectionFailed(ConnectionStatus status);
    }
}
