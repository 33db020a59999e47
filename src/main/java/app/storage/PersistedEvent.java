package app.storage;

import com.google.auto.value.AutoValue;

import event.EventInternal;
import event.LogEvent;

/** A wrapper to provide the metadata of the persisted event. */
@AutoValue
public abstract class PersistedEvent {
  /**
   * AutoValue generates the implementation with value-based equals, hashCode and toString.
   */
  public abstract long getId();

  public abstract LogEvent getContext();
  /**
   * @return The encapsulated event internal.
   */
  public abstract EventInternal getEvent();
}
