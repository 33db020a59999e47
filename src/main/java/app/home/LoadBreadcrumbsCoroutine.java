/*
 * Coroutine body that starts the breadcrumbs for the folder selected in the view model and logs
 * how long that start took. It reads the selected DocumentFile from HomeViewModel and passes it,
 * with the fragment, to a DocumentBreadcrumbsContinuation launched in the fragment's mainScope.
 */
package app.home;

import androidx.documentfile.provider.DocumentFile;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import logging.Logger;
import w5.CoroutineUtils;

import java.util.Date;

@DebugMetadata(c = "com.example.fileexplorer.ui.home.HomeDocumentFileFragment$initRVOnce$1$c$1", f = "HomeDocumentFileFragment.kt", l = {}, m = "invokeSuspend")
public final class LoadBreadcrumbsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final HomeDocumentFileFragment fragment;


    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        Date date = new Date();
        HomeDocumentFileFragment documentFileFragment = fragment;
        HomeViewModel viewModel = documentFileFragment.viewModel;
        // Both checkNotNull calls throw if the view model or the selected folder is missing, so
        // this body must run only after a folder has been selected.
        Intrinsics.checkNotNull(viewModel);
        DocumentFile file = (DocumentFile) viewModel.getSelectedFile().getValue();
        Intrinsics.checkNotNull(file);
        // The breadcrumbs job goes to the fragment's mainScope, so it follows that scope's
        // dispatcher and lifetime rather than the scope this body was launched into.
        CoroutineUtils.launchInScope(documentFileFragment.mainScope, null, 0, new DocumentBreadcrumbsContinuation(documentFileFragment, file, null), 3, null);
        // Logs the gap between the two Date readings in milliseconds: a start at 1000 and an end
        // at 1004 logs "initRVBreadcrumbs 4".
        Logger.log(Intrinsics.stringPlus("initRVBreadcrumbs ", new Long(new Date().getTime() - date.getTime())));
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        LoadBreadcrumbsCoroutine coroutine = new LoadBreadcrumbsCoroutine(fragment, (Continuation) obj2);
        // The scope argument is ignored; a fresh instance runs its body directly and its result is
        // returned.
        return coroutine.invokeSuspend(Unit.INSTANCE);
    }

    public LoadBreadcrumbsCoroutine(HomeDocumentFileFragment homeDocumentFileFragment, Continuation<? super LoadBreadcrumbsCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.fragment = homeDocumentFileFragment;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new LoadBreadcrumbsCoroutine(this.fragment, (Continuation) continuation);
    }
}
