package s9;

import kotlin.jvm.functions.Function1;

/** kotlin Function1 under the name R8 gave it: h = invoke. */
public interface l_2<P1, R> extends Function1<P1, R> {
    R h(P1 p1);

    @Override
    default R invoke(P1 p1) {
        return h(p1);
    }
}
