package t9;

import kotlin.jvm.internal.Lambda;

/** kotlin.jvm.internal.Lambda, the base of the decompiled Kotlin lambdas. */
public abstract class h_2<R> extends Lambda<R> {
    public h_2(int arity) {
        super(arity);
    }
}
