/*
 * Abstract event holding an optional integer code, a payload and a priority; of() builds one with
 * a null code and the default priority.
 */
package app.event;

import transport.TransportEvent.Priority;

public abstract class Event<T> {
    public abstract Integer code();

    public abstract T payload();

    public abstract Priority priority();

    public static <T> Event<T> of(T payload) {
        return new SimpleEvent<>(null, payload, Priority.DEFAULT);
    }
}
