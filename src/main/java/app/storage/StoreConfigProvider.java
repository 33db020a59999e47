/*
 * Supplies StoreConfig.DEFAULT through InstanceProvider and throws NullPointerException if it is
 * null; InstanceHolder keeps one shared instance.
 */
package app.storage;

import java.util.Objects;

import inject.InstanceProvider;

@SuppressWarnings("ALL")
public final class StoreConfigProvider implements InstanceProvider {
  @Override
  public Object get() {
    StoreConfig config = StoreConfig.DEFAULT;
    Objects.requireNonNull(
        config, "Cannot return null from a non-@Nullable @Provides method");
    return config;
  }

  public static final class InstanceHolder {
    public static final StoreConfigProvider INSTANCE = new StoreConfigProvider();
  }
}
