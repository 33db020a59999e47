package function;

/** A transform from T to V (a Mapper's input side). */
public interface Transform<T, V> {
}
