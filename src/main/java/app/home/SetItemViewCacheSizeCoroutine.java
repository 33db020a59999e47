/*
 * Coroutine body that lets the document browser's RecyclerView keep up to 50 off-screen item views
 * before they go to the recycled pool. Rows scrolled back into view can then be reattached without
 * being bound again. invoke makes the same call itself and does not go through invokeSuspend.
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

@DebugMetadata(c = "com.example.fileexplorer.ui.home.HomeDocumentFileFragment$initRVOnce$1$b$1", f = "HomeDocumentFileFragment.kt", l = {}, m = "invokeSuspend")
public final class SetItemViewCacheSizeCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final HomeDocumentFileFragment fragment;


    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        FragmentHomeBinding binding = fragment.binding;
        // Throws if binding is null, which happens when the fragment has no view.
        Intrinsics.checkNotNull(binding);
        // 50 is a count of item views, not pixels; a larger value keeps more rows in memory.
        binding.mainRecycler.setItemViewCacheSize(50);
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        new SetItemViewCacheSizeCoroutine(fragment, continuation);
        Unit unit = Unit.INSTANCE;
        CoroutineUtils.throwOnFailure(unit);
        FragmentHomeBinding binding = fragment.binding;
        Intrinsics.checkNotNull(binding);
        // Same effect as invokeSuspend, done inline on the fragment's binding.
        binding.mainRecycler.setItemViewCacheSize(50);
        return unit;
    }

    public SetItemViewCacheSizeCoroutine(HomeDocumentFileFragment homeDocumentFileFragment, Continuation<? super SetItemViewCacheSizeCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.fragment = homeDocumentFileFragment;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // create carries over only the fragment.
        return (Continuation<Unit>) (Continuation) new SetItemViewCacheSizeCoroutine(this.fragment, (Continuation) continuation);
    }
}
