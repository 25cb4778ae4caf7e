// Stand-in for the sign-in service's client (obfuscated b8.a_2; Play Services is not served here):
// a plain client that holds what it was built with. M is the stand-in service's version; g0 makes
// the client's option bundle from its settings.
package b8;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

public class a_2 implements l7.a_2.f_2 {
    public static final int M = 1;

    private final Context context;
    private final Looper looper;
    private final boolean requireSignIn;
    private final n7.d_2 settings;
    private final Bundle options;
    private final l7.f_2.a_2 callbacks;
    private final l7.f_2.b_2 listener;

    public a_2(Context context, Looper looper, boolean requireSignIn, n7.d_2 settings, Bundle options,
               l7.f_2.a_2 callbacks, l7.f_2.b_2 listener) {
        this.context = context;
        this.looper = looper;
        this.requireSignIn = requireSignIn;
        this.settings = settings;
        this.options = options;
        this.callbacks = callbacks;
        this.listener = listener;
    }

    public static Bundle g0(n7.d_2 settings) {
        return new Bundle();
    }
}
