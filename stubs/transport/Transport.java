// Stand-in for the event transport library's transport (not served here): only the type that the
// app's JobScheduler interface names; nothing implements or calls one.
package transport;

public interface Transport {
}
