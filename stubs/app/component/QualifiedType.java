// Stand-in for the component runtime's qualified type (not served here): a type together with the
// annotation that tells one registration of it from another.
package app.component;

import java.lang.annotation.Annotation;

public final class QualifiedType<T> {
    private final Class<? extends Annotation> qualifier;
    private final Class<T> type;

    private QualifiedType(Class<? extends Annotation> qualifier, Class<T> type) {
        this.qualifier = qualifier;
        this.type = type;
    }

    public static <T> QualifiedType<T> of(Class<? extends Annotation> qualifier, Class<T> type) {
        return new QualifiedType<>(qualifier, type);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof QualifiedType)) {
            return false;
        }
        QualifiedType<?> other = (QualifiedType<?>) o;
        return qualifier.equals(other.qualifier) && type.equals(other.type);
    }

    @Override
    public int hashCode() {
        return 31 * qualifier.hashCode() + type.hashCode();
    }

    @Override
    public String toString() {
        return "@" + qualifier.getName() + " " + type.getName();
    }
}
