// Stand-in for the event transport library's event (not served here): only its Priority, which
// the app's events and JobScheduler name.
package transport;

public final class TransportEvent {
    public enum Priority {
        DEFAULT
    }
}
