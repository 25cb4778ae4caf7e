// Stand-in for the event transport library's transport (not served here): sends events to one
// back end.
package transport;

public interface Transport {
    void send(TransportEvent event);
}
