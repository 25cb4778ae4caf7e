// Stand-in for the component runtime's component declaration (not served here): the factory that
// makes the component from a container. No runtime reads the provided types or the dependencies
// here (the container hands out what the factory asks for), so the builder takes them and keeps
// only the factory.
package app.component;

public final class Component<T> {
    private final Factory<T> factory;

    private Component(Factory<T> factory) {
        this.factory = factory;
    }

    @SafeVarargs
    public static <T> Builder<T> builder(Class<T> anInterface, Class<? super T>... additionalInterfaces) {
        return new Builder<>();
    }

    public Factory<T> getFactory() {
        return factory;
    }

    public interface Factory<T> {
        T create(ComponentContainer container);
    }

    public static final class Builder<T> {
        private Factory<T> factory;

        private Builder() {
        }

        public Builder<T> add(Dependency dependency) {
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
            return new Component<>(factory);
        }
    }
}
