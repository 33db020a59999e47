package t9;

/** kotlin.jvm.internal.Ref.ObjectRef (final, so not extended) as the decompiled Java uses it: a shared holder. */
public final class p_2<T> {
    public T m;
}
