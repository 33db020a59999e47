package w5;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScopeKt;

/** kotlinx CoroutineScope(context) under the name R8 gave it. */
public final class b_2 {
    private b_2() {
    }

    public static ba.z_2 a(CoroutineContext context) {
        return (ba.z_2) ba.z_2.of(CoroutineScopeKt.CoroutineScope(context));
    }
}
