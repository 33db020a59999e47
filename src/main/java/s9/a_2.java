package s9;

import kotlin.jvm.functions.Function0;

/** kotlin Function0 under the name R8 gave it: a = invoke. */
public interface a_2<R> extends Function0<R> {
    R a();

    @Override
    default R invoke() {
        return a();
    }
}
