// Stand-in for the event store library's naming module (not served here): names the store after
// the app's package.
package persistence;

import android.content.Context;

final class Key {

    private Key() {
    }

    static String provideName(Context context) {
        return context.getPackageName();
    }
}
