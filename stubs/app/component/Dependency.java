// Stand-in for the component runtime's dependency declaration (not served here): what a component
// needs from its container - one instance, a set, a provider, or a qualified instance.
package app.component;

public final class Dependency {
    private final Object type;
    private final String kind;

    private Dependency(Object type, String kind) {
        this.type = type;
        this.kind = kind;
    }

    public static Dependency required(Class<?> type) {
        return new Dependency(type, "required");
    }

    public static Dependency setOf(Class<?> type) {
        return new Dependency(type, "set");
    }

    public static Dependency requiredProvider(Class<?> type) {
        return new Dependency(type, "provider");
    }

    public static Dependency requiredQualified(QualifiedType<?> type) {
        return new Dependency(type, "required");
    }

    @Override
    public String toString() {
        return "Dependency{" + kind + " " + type + '}';
    }
}
