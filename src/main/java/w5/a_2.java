/*
 * Extends CoroutineUtils, so its statics are reachable under this name too, and adds n for launch,
 * plus q and r, which build lists from varargs.
 */
package w5;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

/** The same calls under the class name R8 merged them into: n = launch, q/r = listOf/mutableListOf. */
public final class a_2 extends CoroutineUtils {
    /**
     * launch ignores start and mask, always uses CoroutineStart.DEFAULT and substitutes an empty
     * context for null.
     */
    public static Job n(CoroutineScope scope, CoroutineContext context, int start, Function2 block, int mask, Object unused) {
        return launch(scope, context, start, block, mask, unused);
    }

    @SafeVarargs
    public static <T> List<T> q(T... elements) {
        // The list is fixed in size. r instead gives one that grows, so r(1, 2).add(3) yields [1,
        // 2, 3].
        return CollectionsKt.listOf(elements);
    }

    @SafeVarargs
    public static <T> List<T> r(T... elements) {
        return CollectionsKt.mutableListOf(elements);
    }
}
