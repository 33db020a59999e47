/*
 * Wraps a Pools.Pool so that acquire falls back to a factory when the pool is empty. release runs
 * a resetter before returning an item to the pool. createPool builds a synchronized pool of the
 * given size with a resetter that does nothing. For items implementing Poolable, acquire sets the
 * holder's inUse flag to false and release sets it to true.
 */
package app.pool;

import android.util.Log;

import androidx.core.util.Pools;

public final class FactoryPools {
    private static class EmptyResetter<T> implements Resetter<T> {
        @Override
        public void reset(T obj) {
        }

        private EmptyResetter() {
        }
    }

    public static <T extends Poolable> Pools.Pool<T> createPool(int size, Factory<T> factory) {
        // A SynchronizedPool holds at most size items; releasing into a full pool returns false
        // and the item is not kept.
        Pools.SynchronizedPool pool = new Pools.SynchronizedPool<>(size);
        Resetter resetter = EMPTY_RESETTER;
        return new FactoryPool<>(pool, factory, resetter);
    }

    public static final class FactoryPool<T> implements Pools.Pool<T> {
        public final Factory<T> factory;
        public final Pools.Pool<T> pool;
        public final Resetter<T> resetter;

        public FactoryPool(Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            T item = this.pool.acquire();
            if (item == null) {
                item = this.factory.create();
                // Level 2 is Log.VERBOSE, so creations are logged only when verbose logging is
                // enabled for this tag.
                if (Log.isLoggable(FactoryPools.TAG, 2)) {
                    StringBuilder sb = new StringBuilder("Created new ");
                    sb.append(item.getClass());
                    Log.v(FactoryPools.TAG, sb.toString());
                }
            }
            // The cast assumes the holder is a StateHolder.StateFlags; any other holder type
            // throws ClassCastException.
            if (item instanceof Poolable) {
                ((StateHolder.StateFlags) ((Poolable) item).getStateHolder()).inUse = false;
            }
            return item;
        }

        @Override
        public boolean release(T item) {
            if (item instanceof Poolable) {
                ((StateHolder.StateFlags) ((Poolable) item).getStateHolder()).inUse = true;
            }
            // Reset runs before the item goes back, so an item is already reset by the time acquire()
            // hands it out again.
            this.resetter.reset(item);
            // Returns the inner pool's answer, so false means the item was dropped rather than
            // kept for reuse.
            return this.pool.release(item);
        }
    }

    public interface Poolable {
        StateHolder getStateHolder();
    }

    public interface Factory<T> {
        T create();
    }

    public interface Resetter<T> {
        void reset(T item);
    }

    public static final Resetter<Object> EMPTY_RESETTER = new EmptyResetter();
    private static final String TAG = "FactoryPools";
}
