// Stand-in for the sign-in service client's connection listener (Play Services is not served
// here): told when the client connects or its connection is suspended.
package callback;

import android.os.Bundle;

public interface ConnectionListener {

    void onConnected(Bundle connectionHint);

    void onConnectionSuspended(int cause);
}
