/*
 * Supplies a fixed authority string through InstanceProvider, and InstanceHolder keeps one shared
 * instance for callers.
 */
package app.storage;

import inject.InstanceProvider;

@SuppressWarnings("ALL")
public final class EventsAuthorityProvider implements InstanceProvider {
  @Override
  public Object get() {
    return "com.google.android.datatransport.events";
  }

  public static final class InstanceHolder {
    public static final EventsAuthorityProvider INSTANCE = new EventsAuthorityProvider();
  }
}
