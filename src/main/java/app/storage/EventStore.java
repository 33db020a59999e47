/*
 * Defines storage for events grouped by LogEvent. It covers persisting events, loading active
 * contexts and batches, tracking next call times, recording batch success or failure, and counting
 * events; close comes from Closeable.
 */
package app.storage;

import java.io.Closeable;

import event.EventInternal;
import event.LogEvent;

/**
 * A store for persisted events.
 */
public interface EventStore extends Closeable {

  long getNextCallTime(LogEvent logEvent);

  boolean hasPendingEventsFor(LogEvent logEvent);

  PersistedEvent persist(LogEvent logEvent, EventInternal eventInternal);

  Iterable<LogEvent> loadActiveContexts();

  Iterable<PersistedEvent> loadBatch(LogEvent logEvent);

  void recordNextCallTime(LogEvent logEvent, long nextCallTime);

  void recordFailure(Iterable<PersistedEvent> persistedEventBatch);

  void recordSuccess(Iterable<PersistedEvent> persistedEventBatch);

  int getEventCount();
}
