/*
 * Coroutine body launched by DocumentFolderMoveListener.onPrepare. It sets the status text to a
 * start message and switches the bar to indeterminate, because no totals are known yet. Both views
 * come through shared Ref holders whose element may still be null, so each one is checked before
 * use. invoke and create both rebuild the job with the same holders and a new continuation. invoke
 * runs the body immediately with Unit as the resumed value.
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

@DebugMetadata(c = "com.sollatec.betterfileexplorer.utils.file.FileUtilsKt$copy$1$2$9$onPrepare$1", f = "FileUtils.kt", l = {}, m = "invokeSuspend")
public final class PrepareCopyJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Ref.ObjectRef<TextView> statusText;

    public final Ref.ObjectRef<ProgressBar> progressBar;

    public PrepareCopyJob(Ref.ObjectRef<TextView> statusText, Ref.ObjectRef<ProgressBar> progressBar,
                          Continuation<? super PrepareCopyJob> completion) {
        super(2, (Continuation) completion);
        this.statusText = statusText;
        this.progressBar = progressBar;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // The incoming result is checked before any view is touched.
        CoroutineUtils.throwOnFailure(object);

        TextView st = statusText.element;
        if (st != null) {
            st.setText("Starting folder copy");
        }

        ProgressBar pb = progressBar.element;
        if (pb != null) {
            // This stays in effect until StartFolderJob or a ReportProgressJob sets indeterminate
            // to false.
            pb.setIndeterminate(true);
        }

        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object object, Object obj) {
        Continuation continuation = (Continuation) obj;
        // The holders are shared, not copied, so the new job sees any view set in the meantime.
        PrepareCopyJob job = new PrepareCopyJob(statusText, progressBar, continuation);
        Object obj2 = Unit.INSTANCE;
        return ((PrepareCopyJob) job).invokeSuspend(obj2);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // The first argument is ignored; only the continuation differs from this job.
        return (Continuation<Unit>) (Continuation) new PrepareCopyJob(statusText, progressBar, (Continuation) continuation);
    }
}
