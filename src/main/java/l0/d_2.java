package l0;

import androidx.core.util.Pools;

/** androidx Pools.SynchronizedPool under the name R8 gave it. */
public final class d_2<T> extends Pools.SynchronizedPool<T> implements c_2<T> {
    public d_2(int maxPoolSize) {
        super(maxPoolSize);
    }

    @Override
    public T b() {
        return acquire();
    }

    @Override
    public boolean a(T instance) {
        return release(instance);
    }
}
