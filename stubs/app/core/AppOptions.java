// Stand-in for the component runtime's app options (not served here): holds the key the app's
// stored data is kept under.
package app.core;

public final class AppOptions {
    private final String persistenceKey;

    public AppOptions(String persistenceKey) {
        this.persistenceKey = persistenceKey;
    }

    public String getPersistenceKey() {
        return persistenceKey;
    }
}
