// Stand-in for the component runtime's qualified type (not served here): a type together with the
// annotation that tells one registration of it from another. It is the key the app hands its
// container's getQualified; the container picks the instance, so nothing reads the key's parts.
package app.component;

import java.lang.annotation.Annotation;

public final class QualifiedType<T> {
    private QualifiedType() {
    }

    public static <T> QualifiedType<T> of(Class<? extends Annotation> qualifier, Class<T> type) {
        return new QualifiedType<>();
    }
}
