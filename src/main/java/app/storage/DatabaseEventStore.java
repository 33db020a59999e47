package app.storage;

/** The event store's function type (datatransport SQLiteEventStore.Function). */
public final class DatabaseEventStore {
    public interface Function {
        Object apply(Object input);
    }
}
