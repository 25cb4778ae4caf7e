// Stand-in for the component runtime's heartbeat consumer marker (not served here): a library that
// wants heartbeats recorded registers one.
package app.heartbeat;

public interface HeartBeatConsumer {
}
