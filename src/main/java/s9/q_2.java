package s9;

import kotlin.jvm.functions.Function3;

/** kotlin Function3 under the name R8 gave it: c = invoke. */
public interface q_2<P1, P2, P3, R> extends Function3<P1, P2, P3, R> {
    R c(P1 p1, P2 p2, P3 p3);

    @Override
    default R invoke(P1 p1, P2 p2, P3 p3) {
        return c(p1, p2, p3);
    }
}
