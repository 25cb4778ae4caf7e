/*
 * Dagger factory that yields a String derived from a Context: get takes a Context from the
 * injected provider and passes it to provideContextString, which delegates to Key.provideName.
 */
package persistence;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * 根据上下文提供字符串
 */
public final class ContextStringFactory implements Factory<String> {


    private final Provider<Context> contextProvider;

    public ContextStringFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ContextStringFactory create(Provider<Context> contextProvider) {
        return new ContextStringFactory(contextProvider);
    }

    public static String provideContextString(Context context) {
        // checkNotNull throws with this message if provideName returns null, so get never returns
        // null.
        return Preconditions.checkNotNull(Key.provideName(context),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public String get() {
        return provideContextString(contextProvider.get());
    }
}
