/*
 * Client builder registered for SignIn.INTERNAL_API; its build method first casts the untyped
 * options argument to SignInInternalOptions.
 */
package signin;

import android.content.Context;
import android.os.Looper;

final class InternalClientBuilder extends l7.a_2.a_3 {
    @Override
    public final l7.a_2.f_2 a(Context context, Looper looper, n7.d_2 settings, Object obj, l7.f_2.a_2 callbacks, l7.f_2.b_2 listener) {
        SignInInternalOptions signInInternalOptions = (SignInInternalOptions) obj;
        int value = b8.a_2.M;
        throw null;
    }
}
