/*
 * Declares persistent storage of events per TransportContext: persist stores an Event and returns
 * its EventRecord; records can be loaded, marked sent or deleted; and a next call time is kept per
 * context. Being Closeable, holders close it when done.
 */
package persistence;

import java.io.Closeable;

import event.Event;
import event.TransportContext;

/**
 * 传输事件持久化存储接口。
 */
public interface EventStore extends Closeable {

  Iterable<TransportContext> getAllBackends();

  void deleteEvents(Iterable<EventRecord> events);

  boolean hasEvents(TransportContext transportContext);

  EventRecord persist(TransportContext transportContext, Event event);

  Iterable<EventRecord> loadEvents(TransportContext transportContext);

  long getNextCallTime(TransportContext transportContext);

  int getEventCount();

  void recordNextCallTime(TransportContext transportContext, long nextCallTime);

  void recordSent(Iterable<EventRecord> iterable);
}
