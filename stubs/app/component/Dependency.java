// Stand-in for the component runtime's dependency declaration (not served here): what a component
// needs from its container - one instance, a set, a provider, or a qualified instance. Only the
// declaration's type is needed; nothing reads it back.
package app.component;

public final class Dependency {
    private static final Dependency DECLARED = new Dependency();

    private Dependency() {
    }

    public static Dependency required(Class<?> type) {
        return DECLARED;
    }

    public static Dependency setOf(Class<?> type) {
        return DECLARED;
    }

    public static Dependency requiredProvider(Class<?> type) {
        return DECLARED;
    }

    public static Dependency requiredQualified(QualifiedType<?> type) {
        return DECLARED;
    }
}
