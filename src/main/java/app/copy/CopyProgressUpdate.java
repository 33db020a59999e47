/*
 * Refreshes the current-folder text and bar in FileUtilsKt.uiScope each time the copy listener
 * reports progress. It reads the file total that the listener keeps in its remaining field. That
 * field is set by the listener's start update, so the text is only right once that update has run.
 * Either view is skipped while its holder is empty.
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

@DebugMetadata(c = "com.examplesoft.betterfileexplorer.utils.file.FileUtilsKt$copy$1$2$4$onReport$1", f = "FileUtils.kt", l = {}, m = "invokeSuspend")
public final class CopyProgressUpdate extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Ref.ObjectRef<TextView> folderText;
    // Percentage of the current folder, as passed to onReport.
    public final float percent;
    // Count passed to onReport, which is subtracted from the listener's stored total.
    public final int remaining;
    // The listener is kept instead of a copied total, so the total is read when this update runs.
    public final InternalFolderCopyListener listener;
    public final Ref.ObjectRef<ProgressBar> folderProgress;

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((CopyProgressUpdate) (Object) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    public CopyProgressUpdate(Ref.ObjectRef<TextView> folderText, float percent, int remaining, InternalFolderCopyListener listener, Ref.ObjectRef<ProgressBar> folderProgress, Continuation<? super CopyProgressUpdate> continuation) {
        super(2, (Continuation) continuation);
        this.folderText = folderText;
        this.percent = percent;
        this.remaining = remaining;
        this.listener = listener;
        this.folderProgress = folderProgress;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new CopyProgressUpdate(folderText, percent, remaining, listener, folderProgress, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineUtils.throwOnFailure(result);
        TextView textView = folderText.element;
        if (textView != null) {
            StringBuilder builder = new StringBuilder("Current folder: ");
            // The cast truncates toward zero, so 42.7 is shown as 42.
            builder.append((int) percent);
            builder.append("% | Remaining: ");
            // With a stored total of 10 and a reported count of 3, the text reads "Remaining:
            // 7/10".
            builder.append(listener.remaining - remaining);
            builder.append('/');
            builder.append(listener.remaining);
            textView.setText(builder.toString());
        }
        ProgressBar progressBar = folderProgress.element;
        if (progressBar != null) {
            // Turns off the indeterminate mode left by the counting update so that the numeric
            // value below is drawn.
            progressBar.setIndeterminate(false);
        }
        ProgressBar progressBar2 = folderProgress.element;
        if (progressBar2 != null) {
            progressBar2.setProgress((int) percent);
        }
        return Unit.INSTANCE;
    }
}
