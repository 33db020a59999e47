/*
 * Coroutine body launched from DocumentFolderMoveListener.onReport. It writes the truncated
 * percentage and an item count to the shared text view and sets the bar to the same percentage.
 * The count comes from listener.totalCount, which the start job fills in, so the job keeps a
 * reference to the listener rather than a fixed total. invoke and create rebuild the job with
 * identical values and a new continuation.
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

@DebugMetadata(c = "com.sollatec.betterfileexplorer.utils.file.FileUtilsKt$copy$1$2$9$onReport$1", f = "FileUtils.kt", l = {}, m = "invokeSuspend")
public final class ReportProgressJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Ref.ObjectRef<TextView> statusText;

    public final float progress;
    // Holds the totalItems value that onReport received; the text subtracts it from the listener's
    // total.
    public final int remaining;
    public final DocumentFolderMoveListener listener;
    public final Ref.ObjectRef<ProgressBar> progressBar;

    public ReportProgressJob(Ref.ObjectRef<TextView> statusText, float progress, int remaining,
                             DocumentFolderMoveListener listener, Ref.ObjectRef<ProgressBar> progressBar,
                             Continuation<? super ReportProgressJob> completion) {
        super(2, (Continuation) completion);
        this.statusText = statusText;
        this.progress = progress;
        this.remaining = remaining;
        this.listener = listener;
        this.progressBar = progressBar;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineUtils.throwOnFailure(object);

        TextView st = statusText.element;
        if (st != null) {
            // The float is truncated, not rounded. For example, a total of 20, remaining 5 and
            // progress 37.8 give "Current folder: 37% | Remaining: 15/20".
            st.setText("Current folder: " + (int) progress + "% | Remaining: " + (listener.totalCount - remaining) + '/' + listener.totalCount);
        }

        ProgressBar pb = progressBar.element;
        if (pb != null) {
            // Clearing this here also covers a report that runs before the start job has switched
            // the bar out of indeterminate mode.
            pb.setIndeterminate(false);
        }

        pb = progressBar.element;
        if (pb != null) {
            // Uses the same truncated value as the text, so the bar and the label agree.
            pb.setProgress((int) progress);
        }

        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object object, Object obj) {
        Continuation continuation = (Continuation) obj;
        ReportProgressJob job = new ReportProgressJob(statusText, progress, remaining, listener, progressBar, continuation);
        Object obj2 = Unit.INSTANCE;
        return ((ReportProgressJob) job).invokeSuspend(obj2);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ReportProgressJob(statusText, progress, remaining, listener, progressBar, (Continuation) continuation);
    }
}
