package i9;

import kotlin.Lazy;

/** kotlin.Lazy under the readable name the view models use. */
public interface LazyValue<T> extends Lazy<T> {
}
