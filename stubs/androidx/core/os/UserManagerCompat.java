// Stand-in for androidx.core.os.UserManagerCompat (AndroidX Core, not served here):
// asks the framework's UserManager whether the user's storage is unlocked.
package androidx.core.os;

import android.content.Context;
import android.os.UserManager;

public class UserManagerCompat {

    public static boolean isUserUnlocked(Context context) {
        return context.getSystemService(UserManager.class).isUserUnlocked();
    }
}
