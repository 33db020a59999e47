package errors;

/** Thrown when the event database cannot be opened (datatransport SynchronizationException). */
public final class DatabaseOpenException extends RuntimeException {
    public DatabaseOpenException(String message, Throwable cause) {
        super(message, cause);
    }
}
