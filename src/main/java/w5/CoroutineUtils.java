package w5;

import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/**
 * The kotlin and kotlinx calls that compiled coroutine bodies make, for Java: launch with the default
 * context and start (the decompiled calls pass null, 0 and the default mask), and the result check.
 */
public class CoroutineUtils {
    protected CoroutineUtils() {
    }

    @SuppressWarnings("unchecked")
    public static Job launch(CoroutineScope scope, CoroutineContext context, int start, Function2 block, int mask, Object unused) {
        return BuildersKt.launch(scope, context != null ? context : EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
    }

    public static Job launch$default(CoroutineScope scope, CoroutineContext context, int start, Function2 block, int mask, Object unused) {
        return launch(scope, context, start, block, mask, unused);
    }

    public static Job launchInScope(CoroutineScope scope, CoroutineContext context, int start, Function2 block, int mask, Object unused) {
        return launch(scope, context, start, block, mask, unused);
    }

    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    public static void y(Object result) {
        ResultKt.throwOnFailure(result);
    }

    public static void x() {
        CollectionsKt.throwIndexOverflow();
    }
}
