// Stand-in for the event transport library's event (not served here): a payload sent at a
// priority.
package transport;

public final class TransportEvent {
    private final byte[] payload;
    private final Priority priority;

    public TransportEvent(byte[] payload, Priority priority) {
        this.payload = payload;
        this.priority = priority;
    }

    public byte[] getPayload() {
        return payload;
    }

    public Priority getPriority() {
        return priority;
    }

    public enum Priority {
        DEFAULT,
        VERY_LOW,
        HIGHEST
    }
}
