// Stand-in for the event transport library's transport context (not served here): the back end
// events go to and the priority they are sent at; equal contexts share stored events.
package event;

import java.util.Objects;

import transport.TransportEvent;

public final class TransportContext {
    private final String backendName;
    private final TransportEvent.Priority priority;

    public TransportContext(String backendName, TransportEvent.Priority priority) {
        this.backendName = backendName;
        this.priority = priority;
    }

    public String getBackendName() {
        return backendName;
    }

    public TransportEvent.Priority getPriority() {
        return priority;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TransportContext)) {
            return false;
        }
        TransportContext other = (TransportContext) o;
        return backendName.equals(other.backendName) && priority == other.priority;
    }

    @Override
    public int hashCode() {
        return Objects.hash(backendName, priority);
    }

    @Override
    public String toString() {
        return "TransportContext(" + backendName + ", " + priority + ")";
    }
}
