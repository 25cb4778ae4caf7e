package persistence;

import android.content.Context;

import x6.b_2;
import x6.d_2;
import zd.a_2;

/**
 * 根据上下文提供字符串
 */
public final class ContextStringFactory implements b_2<String> {


    /**
     * Each get() asks this provider for a fresh Context.
     */
    private final a_2<Context> contextProvider;

    public ContextStringFactory(a_2<Context> deviceIdentityProvider) {
        this.contextProvider = deviceIdentityProvider;
    }

    public static ContextStringFactory create(a_2<Context> deviceIdentityProvider) {
        return new ContextStringFactory(deviceIdentityProvider);
    }

    public static String provideContextString(Context context) {
        // The second argument is the message used when Key.provideName returns null.
        return d_2.c(Key.provideName(context),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public String get() {
        return provideContextString(contextProvider.get());
    }
}
