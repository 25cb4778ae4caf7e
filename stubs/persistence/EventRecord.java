// Stand-in for the event store library's persisted event (not served here): an event with the id
// the store gave it and the transport context it was stored for.
package persistence;

import event.Event;
import event.TransportContext;

public final class EventRecord {
    private final long id;
    private final TransportContext transportContext;
    private final Event event;

    public EventRecord(long id, TransportContext transportContext, Event event) {
        this.id = id;
        this.transportContext = transportContext;
        this.event = event;
    }

    public long getId() {
        return id;
    }

    public TransportContext getTransportContext() {
        return transportContext;
    }

    public Event getEvent() {
        return event;
    }
}
