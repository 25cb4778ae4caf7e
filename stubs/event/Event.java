// Stand-in for the event transport library's stored event (not served here): the transport's name,
// the encoded payload and when the event happened.
package event;

public final class Event {
    private final String transportName;
    private final byte[] payload;
    private final long eventMillis;

    public Event(String transportName, byte[] payload, long eventMillis) {
        this.transportName = transportName;
        this.payload = payload;
        this.eventMillis = eventMillis;
    }

    public String getTransportName() {
        return transportName;
    }

    public byte[] getPayload() {
        return payload;
    }

    public long getEventMillis() {
        return eventMillis;
    }
}
