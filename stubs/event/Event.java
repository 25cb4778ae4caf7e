// Stand-in for the event transport library's stored event (not served here): only the type that
// the app's EventStore interface names; nothing builds or reads one.
package event;

public final class Event {
}
