/*
 * Coroutine body that starts the document browser's list setup as four separately launched jobs in
 * the scope it runs in. The jobs set the RecyclerView to a fixed size, set its view cache size,
 * load the breadcrumbs and load the files. Each job gets the same fragment and reads what it needs
 * from it.
 */
package app.home;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import w5.CoroutineUtils;

@DebugMetadata(c = "com.example.fileexplorer.ui.home.HomeDocumentFileFragment$initRVOnce$1", f = "HomeDocumentFileFragment.kt", l = {}, m = "invokeSuspend")
public final class InitRvOnceCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    // Receiver scope, set by create or invoke before the body runs; invokeSuspend launches the
    // four jobs into it.
    public Object scope;

    public final HomeDocumentFileFragment fragment;


    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        // All four jobs are launched into this same scope and are not awaited here.
        CoroutineUtils.launch$default(coroutineScope, null, 0, new SetHasFixedSizeCoroutine(this.fragment, null), 3, null);
        CoroutineUtils.launch$default(coroutineScope, null, 0, new SetItemViewCacheSizeCoroutine(this.fragment, null), 3, null);
        CoroutineUtils.launch$default(coroutineScope, null, 0, new LoadBreadcrumbsCoroutine(this.fragment, null), 3, null);
        CoroutineUtils.launch$default(coroutineScope, null, 0, new LoadRecyclerViewCoroutine(this.fragment, null), 3, null);
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // invoke builds a fresh instance, gives it the scope and runs its body at once; the result
        // is always Unit.
        InitRvOnceCoroutine coroutine = new InitRvOnceCoroutine(this.fragment, (Continuation) obj2);
        coroutine.scope = (CoroutineScope) obj;
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    public InitRvOnceCoroutine(HomeDocumentFileFragment fragment, Continuation<? super InitRvOnceCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.fragment = fragment;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        InitRvOnceCoroutine coroutine = new InitRvOnceCoroutine(this.fragment, (Continuation) continuation);
        // create copies the scope so that the resumed body launches into the scope it was started
        // with.
        coroutine.scope = obj;
        return (Continuation<Unit>) (Continuation) coroutine;
    }
}
