// Stand-in for the component runtime's component declaration (not served here): the types a
// component provides, its dependencies, and the factory that makes it from a container.
package app.component;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class Component<T> {
    private final List<Class<? super T>> providedInterfaces;
    private final List<Dependency> dependencies;
    private final Factory<T> factory;

    private Component(List<Class<? super T>> providedInterfaces, List<Dependency> dependencies, Factory<T> factory) {
        this.providedInterfaces = providedInterfaces;
        this.dependencies = dependencies;
        this.factory = factory;
    }

    @SafeVarargs
    public static <T> Builder<T> builder(Class<T> anInterface, Class<? super T>... additionalInterfaces) {
        return new Builder<>(anInterface, additionalInterfaces);
    }

    public Factory<T> getFactory() {
        return factory;
    }

    public interface Factory<T> {
        T create(ComponentContainer container);
    }

    public static final class Builder<T> {
        private final List<Class<? super T>> providedInterfaces = new ArrayList<>();
        private final List<Dependency> dependencies = new ArrayList<>();
        private Factory<T> factory;

        @SafeVarargs
        private Builder(Class<T> anInterface, Class<? super T>... additionalInterfaces) {
            providedInterfaces.add(anInterface);
            providedInterfaces.addAll(Arrays.asList(additionalInterfaces));
        }

        public Builder<T> add(Dependency dependency) {
            dependencies.add(dependency);
            return this;
        }

        public Builder<T> factory(Factory<T> value) {
            factory = value;
            return this;
        }

        public Component<T> build() {
            if (factory == null) {
                throw new IllegalStateException("Missing required property: factory.");
            }
            return new Component<>(Collections.unmodifiableList(new ArrayList<>(providedInterfaces)),
                    Collections.unmodifiableList(new ArrayList<>(dependencies)), factory);
        }
    }
}
