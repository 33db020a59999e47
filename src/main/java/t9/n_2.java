package t9;

/** kotlin.jvm.internal.Ref.IntRef as the decompiled code uses it: a shared counter. */
public final class n_2 {
    public int m;
}
