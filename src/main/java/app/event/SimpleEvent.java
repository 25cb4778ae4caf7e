/*
 * Immutable Event implementation with value-style equality, hashing and text form over its three
 * fields.
 */
package app.event;

import transport.TransportEvent.Priority;

final class SimpleEvent<T> extends Event<T> {

    private final Integer code;
    private final T payload;
    private final Priority priority;

    /**
     * Code may be null, but a null payload or priority throws NullPointerException, so the other
     * methods can dereference both without checks.
     */
    SimpleEvent(Integer code, T payload, Priority priority) {
        this.code = code;
        if (payload == null) {
            throw new NullPointerException("Null payload");
        }
        this.payload = payload;
        if (priority == null) {
            throw new NullPointerException("Null priority");
        }
        this.priority = priority;
    }

    @Override
    public Integer code() {
        return this.code;
    }

    @Override
    public T payload() {
        return this.payload;
    }

    @Override
    public Priority priority() {
        return this.priority;
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        // Matches any Event subclass, not only SimpleEvent, by comparing through the accessors;
        // the code is compared null-safely.
        if (object instanceof Event) {
            Event<?> that = (Event) object;
            return (this.code == null ? that.code() == null : this.code.equals(that.code())) && this.payload.equals(that.payload()) && this.priority.equals(that.priority());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each field is folded in by multiplying by 1000003 and then XOR-ing its hash; a null code
        // adds 0, so this stays consistent with equals.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= this.code == null ? 0 : this.code.hashCode();
        h$ *= 1000003;
        h$ ^= this.payload.hashCode();
        h$ *= 1000003;
        h$ ^= this.priority.hashCode();
        return h$;
    }

    @Override
    public String toString() {
        return "Event{"
            + "code="
            + this.code
            + ", payload="
            + this.payload
            + ", priority="
            + this.priority
            + "}";
    }
}
