// Stand-in for the component runtime's Provider (not served here): gives an instance on demand.
package app.inject;

public interface Provider<T> {
    T get();
}
