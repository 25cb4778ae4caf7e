// Stand-in for the event store library's persisted event (not served here): only the type that
// the app's EventStore interface names; nothing builds or reads one.
package persistence;

public final class EventRecord {
}
