/*
 * Declares scheduling after a minimum delay in milliseconds at a priority, flushing, and access to
 * the Transport.
 */
package persistence;

import transport.Transport;
import transport.TransportEvent;

/**
 * 任务调度
 */
public interface JobScheduler {

  void schedule(long minDelayMs, TransportEvent.Priority priority, String extras);

  void flush();

  Transport getTransport();
}
