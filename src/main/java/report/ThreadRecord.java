package report;

/** A thread of a crash report: name, importance and its frames. */
public final class ThreadRecord {
    public final String name;
    public final Integer importance;
    public final ReadOnlyList frames;

    public ThreadRecord(String name, Integer importance, ReadOnlyList frames) {
        this.name = name;
        this.importance = importance;
        this.frames = frames;
    }
}
