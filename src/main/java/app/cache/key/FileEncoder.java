/*
 * Contract for writing data into a file under options, returning a boolean result.
 */
package app.cache.key;

import java.io.File;

public interface FileEncoder<T> {
  boolean encode(T data, File file, Options options);
}
