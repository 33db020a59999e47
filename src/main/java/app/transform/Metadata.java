package app.transform;

/** Marks a mapping stage. */
public interface Metadata {
}
