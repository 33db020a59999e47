package s9;

import kotlin.jvm.functions.Function2;

/** kotlin Function2 under the name R8 gave it: d = invoke. */
public interface p_2<P1, P2, R> extends Function2<P1, P2, R> {
    R d(P1 p1, P2 p2);

    /** A coroutine body's scope and continuation come from kotlinx; they reach d under the decompiled names. */
    @Override
    @SuppressWarnings("unchecked")
    default R invoke(P1 p1, P2 p2) {
        return d((P1) ba.z_2.of(p1), (P2) l9.d_2.of(p2));
    }
}
