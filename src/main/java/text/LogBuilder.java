package text;

/** A StringBuilder seeded with the given text (R8 outlined this for log and toast messages). */
public final class LogBuilder {
    public static StringBuilder start(String text) {
        return new StringBuilder().append(text);
    }

    public static StringBuilder of(String text) {
        return start(text);
    }

    public static StringBuilder newBuilder(String text) {
        return start(text);
    }
}
