package app.transform;

/** Supplies values of type V (a Mapper's output side). */
public interface ValueSource<V> {
}
