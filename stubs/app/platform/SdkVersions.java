// Stand-in for the platform-version helper of the library that holds app/packagequery (not served
// here): asks Build.VERSION which Android release the app runs on.
package app.platform;

import android.os.Build;

public final class SdkVersions {

    private SdkVersions() {
    }

    public static boolean isAtLeastO() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
