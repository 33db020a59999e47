/*
 * Coroutine body that marks the document browser's RecyclerView as fixed size. This tells the
 * RecyclerView that changes to the adapter's content do not change its own size, so it can skip
 * some relayouts. invoke makes the same call on the fragment's binding itself and does not go
 * through invokeSuspend.
 */
package app.home;

import app.ui.binding.FragmentHomeBinding;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import w5.CoroutineUtils;

@DebugMetadata(c = "com.example.fileexplorer.ui.home.HomeDocumentFileFragment$initRVOnce$1$a$1", f = "HomeDocumentFileFragment.kt", l = {}, m = "invokeSuspend")
public final class SetHasFixedSizeCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final HomeDocumentFileFragment fragment;


    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        FragmentHomeBinding binding = fragment.binding;
        // checkNotNull throws if binding is null, so this must run while the fragment's view
        // exists.
        Intrinsics.checkNotNull(binding);
        binding.mainRecycler.setHasFixedSize(true);
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        new SetHasFixedSizeCoroutine(fragment, continuation);
        Unit unit = Unit.INSTANCE;
        CoroutineUtils.throwOnFailure(unit);
        FragmentHomeBinding binding = fragment.binding;
        Intrinsics.checkNotNull(binding);
        // Same effect as invokeSuspend: setHasFixedSize(true) on mainRecycler, then Unit is
        // returned.
        binding.mainRecycler.setHasFixedSize(true);
        return unit;
    }

    public SetHasFixedSizeCoroutine(HomeDocumentFileFragment homeDocumentFileFragment, Continuation<? super SetHasFixedSizeCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.fragment = homeDocumentFileFragment;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // create keeps only the fragment; the body uses no scope.
        return (Continuation<Unit>) (Continuation) new SetHasFixedSizeCoroutine(this.fragment, (Continuation) continuation);
    }
}
