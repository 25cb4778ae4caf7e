/*
 * Builds the sign-in client for SignIn.API from the given context, looper, settings and connection
 * callbacks.
 */
package signin;

import android.content.Context;
import android.os.Looper;

final class SignInClientBuilder extends l7.a_2.a_3 {
    @Override
    public final l7.a_2.f_2 a(Context context, Looper looper, n7.d_2 settings, Object obj, l7.f_2.a_2 callbacks, l7.f_2.b_2 listener) {
        SignInOptions signInOptions = (SignInOptions) obj;
        return new b8.a_2(context, looper, true, settings, b8.a_2.g0(settings), callbacks, listener);
    }
}
