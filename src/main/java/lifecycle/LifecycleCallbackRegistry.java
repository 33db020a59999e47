/*
 * Keeps LifecycleCallback objects under string keys and finds them by key and expected type.
 */
package lifecycle;

import com.google.android.gms.common.api.internal.LifecycleCallback;

public interface LifecycleCallbackRegistry {
  void registerCallback(String key, LifecycleCallback callback);

  <T extends LifecycleCallback> T findCallback(String key, Class<T> callbackType);
}
