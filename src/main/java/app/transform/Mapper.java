package app.transform;

import function.Transform;

/**
 * Maps values of type {@code T} to {@code V} and exposes a {@link MapperStage}.
 *
 * @param <T> input data type
 * @param <V> target data type
 */
public interface Mapper<T, V> extends ValueSource<V>, Transform<T, V> {

  /**
   * @return {@link MapperStage}
   */
  MapperStage<T, V> stage();

  /**
   * A stage of a mapping operation.
   */
  interface MapperStage<T, V> extends Metadata, Transform<T, V> {
  }
}
