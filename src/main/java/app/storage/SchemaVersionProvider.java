/*
 * Supplies the schema version as a boxed Integer 4, and InstanceHolder keeps one shared instance.
 */
package app.storage;

import inject.InstanceProvider;

@SuppressWarnings("ALL")
public final class SchemaVersionProvider implements InstanceProvider {
  @Override
  public Object get() {
    return 4;
  }

  public static final class InstanceHolder {
    public static final SchemaVersionProvider INSTANCE = new SchemaVersionProvider();
  }
}
