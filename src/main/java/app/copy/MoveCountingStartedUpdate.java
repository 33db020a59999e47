/*
 * Shows a waiting state on the current-folder views in FileUtilsKt.uiScope when the second
 * listener path starts counting files, before the file total is known. It sets a fixed label and
 * makes the folder bar indeterminate. Later start and progress updates turn that off again. Each
 * view is read through its shared holder and skipped when the holder is empty.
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

@DebugMetadata(c = "com.examplesoft.betterfileexplorer.utils.file.FileUtilsKt$copy$1$2$5$onCountingFiles$1", f = "FileUtils.kt", l = {}, m = "invokeSuspend")
public final class MoveCountingStartedUpdate extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Ref.ObjectRef<TextView> folderText;
    public final Ref.ObjectRef<ProgressBar> folderProgress;

    @Override
    public Object invoke(Object scope, Object completion) {
        // Creates a fresh instance for the continuation and runs it with Unit.
        return ((MoveCountingStartedUpdate) (Object) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    public MoveCountingStartedUpdate(Ref.ObjectRef<TextView> folderText, Ref.ObjectRef<ProgressBar> folderProgress, Continuation<? super MoveCountingStartedUpdate> continuation) {
        super(2, (Continuation) continuation);
        this.folderText = folderText;
        this.folderProgress = folderProgress;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // The value argument is ignored. Only the two holders carry over.
        return (Continuation<Unit>) (Continuation) new MoveCountingStartedUpdate(folderText, folderProgress, (Continuation) continuation);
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
            // With no total yet, the bar animates instead of showing a number.
            progressBar.setIndeterminate(true);
        }

        Object obj2 = folderProgress.element;
        return Unit.INSTANCE;
    }
}
