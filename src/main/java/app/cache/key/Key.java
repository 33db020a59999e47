/*
 * Contract for values that feed their identity into a message digest for disk cache keys, with a
 * shared UTF-8 charset.
 */
package app.cache.key;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public interface Key {
  Charset utf8Charset = Charset.forName("UTF-8");
  void updateDiskCacheKey(MessageDigest digest);
  boolean equals(Object other);
  int hashCode();
}
