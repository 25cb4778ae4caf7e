// Stand-in for Play Services' API descriptor (obfuscated l7.a_2; not served here): an API's name,
// the builder that makes its client and the key its client is found under. Nested: a_3 the client
// builder, d_2 the options marker, f_2 the client, g_2 the client key.
package l7;

import android.content.Context;
import android.os.Looper;

public final class a_2<O extends a_2.d_2> {
    private final String name;
    private final a_3<?, O> clientBuilder;
    private final g_2<?> clientKey;

    public <C extends f_2> a_2(String name, a_3<C, O> clientBuilder, g_2<C> clientKey) {
        this.name = name;
        this.clientBuilder = clientBuilder;
        this.clientKey = clientKey;
    }

    public abstract static class a_3<T extends f_2, O> {
        public abstract T a(Context context, Looper looper, n7.d_2 settings, O options,
                            l7.f_2.a_2 callbacks, l7.f_2.b_2 listener);
    }

    public interface d_2 {
    }

    public interface f_2 {
    }

    public static final class g_2<C extends f_2> {
    }
}
