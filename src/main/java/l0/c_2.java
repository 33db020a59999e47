package l0;

/** androidx Pools.Pool under the name R8 gave it: b = acquire, a = release. */
public interface c_2<T> {
    T b();

    boolean a(T instance);
}
