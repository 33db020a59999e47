/*
 * Stores the five StoreConfig limits in final fields and returns them from the getters. It defines
 * value equality, hashing and a readable string over those same five values.
 */
package app.storage;

/** Immutable {@link StoreConfig} holding its values in fields. */
public final class EventStoreConfig extends StoreConfig {

  public final long maxStorageSizeInBytes;
  public final int loadBatchSize;
  public final int criticalSectionEnterTimeoutMs;
  public final long eventCleanUpAge;
  public final int maxBlobByteSizePerRow;

  public EventStoreConfig(
      long maxStorageSizeInBytes,
      int loadBatchSize,
      int criticalSectionEnterTimeoutMs,
      long eventCleanUpAge,
      int maxBlobByteSizePerRow) {
    this.maxStorageSizeInBytes = maxStorageSizeInBytes;
    this.loadBatchSize = loadBatchSize;
    this.criticalSectionEnterTimeoutMs = criticalSectionEnterTimeoutMs;
    this.eventCleanUpAge = eventCleanUpAge;
    this.maxBlobByteSizePerRow = maxBlobByteSizePerRow;
  }

  @Override
  public int getCriticalSectionEnterTimeoutMs() {
    return criticalSectionEnterTimeoutMs;
  }

  @Override
  public long getEventCleanUpAge() {
    return eventCleanUpAge;
  }

  @Override
  public int getLoadBatchSize() {
    return loadBatchSize;
  }

  @Override
  public int getMaxBlobByteSizePerRow() {
    return maxBlobByteSizePerRow;
  }

  @Override
  public long getMaxStorageSizeInBytes() {
    return maxStorageSizeInBytes;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any object that is not a StoreConfig, including null, gives false, since instanceof is false
    // for null.
    if (o instanceof StoreConfig) {
      StoreConfig that = (StoreConfig) o;
      // Compares against any StoreConfig through its getters rather than its fields, so another
      // subclass with the same five values counts as equal.
      return maxStorageSizeInBytes == that.getMaxStorageSizeInBytes()
          && loadBatchSize == that.getLoadBatchSize()
          && criticalSectionEnterTimeoutMs == that.getCriticalSectionEnterTimeoutMs()
          && eventCleanUpAge == that.getEventCleanUpAge()
          && maxBlobByteSizePerRow == that.getMaxBlobByteSizePerRow();
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds each field in declaration order: multiply by 1000003, then XOR in the field, with int
    // overflow simply wrapping. Equal configs therefore hash alike.
    int h = 1;
    h *= 1000003;
    // A long is folded to an int by XORing its high 32 bits into its low ones; for example, 1L<<32
    // becomes 1.
    h ^= (int) ((maxStorageSizeInBytes >>> 32) ^ maxStorageSizeInBytes);
    h *= 1000003;
    h ^= loadBatchSize;
    h *= 1000003;
    h ^= criticalSectionEnterTimeoutMs;
    h *= 1000003;
    h ^= (int) ((eventCleanUpAge >>> 32) ^ eventCleanUpAge);
    h *= 1000003;
    h ^= maxBlobByteSizePerRow;
    return h;
  }

  @Override
  public String toString() {
    return "EventStoreConfig{maxStorageSizeInBytes=" + maxStorageSizeInBytes
        + ", loadBatchSize=" + loadBatchSize
        + ", criticalSectionEnterTimeoutMs=" + criticalSectionEnterTimeoutMs
        + ", eventCleanUpAge=" + eventCleanUpAge
        + ", maxBlobByteSizePerRow=" + maxBlobByteSizePerRow
        + "}";
  }
}
