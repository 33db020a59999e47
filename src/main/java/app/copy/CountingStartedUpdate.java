/*
 * Puts the current-folder views into a waiting state in FileUtilsKt.uiScope when the copy listener
 * starts counting files, before any file total is known. It sets a fixed label and makes the
 * folder bar indeterminate. The start and progress updates that follow clear that flag again. Each
 * view is looked up through its shared holder and skipped when absent.
 */
package app.copy;

import android.widget.ProgressBar;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

import w5.CoroutineUtils;

@DebugMetadata(c = "com.examplesoft.betterfileexplorer.utils.file.FileUtilsKt$copy$1$2$4$onCountingFiles$1", f = "FileUtils.kt", l = {}, m = "invokeSuspend")
public final class CountingStartedUpdate extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Ref.ObjectRef<TextView> folderText;
    public final Ref.ObjectRef<ProgressBar> folderProgress;

    @Override
    public Object invoke(Object scope, Object completion) {
        // Creates a fresh instance bound to the continuation and runs it with Unit.
        return ((CountingStartedUpdate) (Object) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    public CountingStartedUpdate(Ref.ObjectRef<TextView> folderText, Ref.ObjectRef<ProgressBar> folderProgress, Continuation<? super CountingStartedUpdate> continuation) {
        super(2, (Continuation) continuation);
        this.folderText = folderText;
        this.folderProgress = folderProgress;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // The value argument is ignored. Only the two holders are carried over.
        return (Continuation<Unit>) (Continuation) new CountingStartedUpdate(folderText, folderProgress, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineUtils.throwOnFailure(result);
        TextView textView = folderText.element;
        if (textView != null) {
            textView.setText("Starting folder copy");
        }
        ProgressBar progressBar = folderProgress.element;
        if (progressBar != null) {
            // No total exists yet, so the bar animates instead of showing a value.
            progressBar.setIndeterminate(true);
        }
        return Unit.INSTANCE;
    }
}
