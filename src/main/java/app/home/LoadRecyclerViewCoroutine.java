/*
 * Coroutine body that loads the document browser's file list through the fragment and logs how
 * many milliseconds that call took.
 */
package app.home;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import logging.Logger;
import w5.CoroutineUtils;

import java.util.Date;

@DebugMetadata(c = "com.example.fileexplorer.ui.home.HomeDocumentFileFragment$initRVOnce$1$d$1", f = "HomeDocumentFileFragment.kt", l = {}, m = "invokeSuspend")
public final class LoadRecyclerViewCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final HomeDocumentFileFragment fragment;


    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        Date date = new Date();
        // The fragment's loadFiles does the listing; this body only times it.
        HomeDocumentFileFragment.loadFiles$default(fragment, null, 1);
        // The timing covers only the loadFiles call; a 30 ms load logs "initRV 30".
        Logger.log(Intrinsics.stringPlus("initRV ", new Long(new Date().getTime() - date.getTime())));
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        LoadRecyclerViewCoroutine coroutine = new LoadRecyclerViewCoroutine(fragment, (Continuation) obj2);
        // invoke ignores its scope argument and runs a fresh instance's body directly.
        return coroutine.invokeSuspend(Unit.INSTANCE);
    }

    public LoadRecyclerViewCoroutine(HomeDocumentFileFragment homeDocumentFileFragment, Continuation<? super LoadRecyclerViewCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.fragment = homeDocumentFileFragment;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // create keeps only the fragment, since the body uses no scope.
        return (Continuation<Unit>) (Continuation) new LoadRecyclerViewCoroutine(this.fragment, (Continuation) continuation);
    }
}
