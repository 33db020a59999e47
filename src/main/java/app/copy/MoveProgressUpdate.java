/*
 * Updates the current-folder text and bar in FileUtilsKt.uiScope for each progress report of the
 * second listener path. The text reads the listener's remainingFolders field when the update runs,
 * so the shown total reflects whatever that field holds at that moment. The reported percentage is
 * truncated to an int for both views, and each view is skipped while its holder is empty.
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

@DebugMetadata(c = "com.examplesoft.betterfileexplorer.utils.file.FileUtilsKt$copy$1$2$5$onReport$1", f = "FileUtils.kt", l = {}, m = "invokeSuspend")
public final class MoveProgressUpdate extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Ref.ObjectRef<TextView> folderText;
    // Percentage of the current folder as reported.
    public final float percent;
    // Reported count, which is subtracted from the listener's remainingFolders.
    public final int remaining;
    // The listener is kept so that remainingFolders is read at run time rather than copied.
    public final InternalFolderMoveListener listener;
    public final Ref.ObjectRef<ProgressBar> folderProgress;

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((MoveProgressUpdate) (Object) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    public MoveProgressUpdate(Ref.ObjectRef<TextView> folderText, float percent, int remaining, InternalFolderMoveListener folderCopyListener, Ref.ObjectRef<ProgressBar> folderProgress, Continuation<? super MoveProgressUpdate> continuation) {
        super(2, (Continuation) continuation);
        this.folderText = folderText;
        this.percent = percent;
        this.remaining = remaining;
        this.listener = folderCopyListener;
        this.folderProgress = folderProgress;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new MoveProgressUpdate(folderText, percent, remaining, listener, folderProgress, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineUtils.throwOnFailure(result);

        TextView textView = folderText.element;
        if (textView != null) {
            StringBuilder builder = new StringBuilder("Current folder: ");
            // Truncates toward zero, so 99.9 is shown as 99.
            builder.append((int) percent);
            builder.append("% | Remaining: ");
            // With remainingFolders at 8 and a reported 5, the text reads "Remaining: 3/8".
            builder.append(listener.remainingFolders - remaining);
            builder.append('/');
            builder.append(listener.remainingFolders);
            textView.setText(builder.toString());
        }

        ProgressBar progressBar = folderProgress.element;
        if (progressBar != null) {
            // Removes the indeterminate mode left by the counting update so the numeric progress
            // is drawn.
            progressBar.setIndeterminate(false);
        }

        ProgressBar progressBar2 = folderProgress.element;
        if (progressBar2 != null) {
            progressBar2.setProgress((int) percent);
        }
        return Unit.INSTANCE;
    }
}
