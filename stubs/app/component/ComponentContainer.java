// Stand-in for the component runtime's container (not served here): hands a component factory the
// instances, sets and providers it depends on.
package app.component;

import java.util.Set;

import app.inject.Provider;

public interface ComponentContainer {

    <T> T get(Class<T> type);

    <T> T getQualified(QualifiedType<T> type);

    <T> Set<T> setOf(Class<T> type);

    <T> Provider<T> getProvider(Class<T> type);
}
