package app.storage;

/** The event store's limits (datatransport's EventStoreConfig) with its default values. */
public abstract class StoreConfig {
    public static final StoreConfig DEFAULT = new EventStoreConfig(10 * 1024 * 1024, 200, 10000, 7L * 24 * 60 * 60 * 1000, 80 * 1024);

    public abstract long getMaxStorageSizeInBytes();

    public abstract int getLoadBatchSize();

    public abstract int getCriticalSectionEnterTimeoutMs();

    public abstract long getEventCleanUpAge();

    public abstract int getMaxBlobByteSizePerRow();
}
