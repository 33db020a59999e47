package i9;

import kotlin.Lazy;

/** A kotlin.Lazy under the name R8 gave the type; reads go to the lazy it wraps. */
public final class c_2<T> implements LazyValue<T> {
    private final Lazy<T> lazy;

    public c_2(Lazy<T> lazy) {
        this.lazy = lazy;
    }

    @Override
    public T getValue() {
        return lazy.getValue();
    }

    @Override
    public boolean isInitialized() {
        return lazy.isInitialized();
    }
}
