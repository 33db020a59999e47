/*
 * Runs in FileUtilsKt.uiScope when one folder of the second listener path finishes, and sets the
 * overall text and bar from that folder's index. Views and the dialog come from shared
 * Ref.ObjectRef holders read when the block runs, and empty holders are skipped. After the last
 * index it dismisses the object in the dialog holder, shows the result toast through
 * showCopyResultToast and passes the fragment to startAndFinish.
 */
package app.copy;

import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import w5.CoroutineUtils;
import app.home.HomeFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

import java.util.List;
import androidx.documentfile.provider.DocumentFile;

@DebugMetadata(c = "com.examplesoft.betterfileexplorer.utils.file.FileUtilsKt$copy$1$2$5$onCompleted$1", f = "FileUtils.kt", l = {}, m = "invokeSuspend")
public final class MoveCompleteUpdate extends SuspendLambda implements Function2<Object, Object, Object> {

    // Zero-based position of the finished folder within folders.
    public final int index;
    public final List<DocumentFile> folders;
    public final Ref.ObjectRef<TextView> overallText;
    public final Ref.ObjectRef<ProgressBar> overallProgress;
    public final Ref.ObjectRef<s1.d_2> dialog;
    public final Context context;
    public final HomeFragment fragment;

    @Override
    public Object invoke(Object scope, Object completion) {
        // Builds a fresh instance for the completion continuation and runs it right away, resuming
        // with Unit.
        return ((MoveCompleteUpdate) (Object) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    public MoveCompleteUpdate(int index, List<? extends DocumentFile> folders, Ref.ObjectRef<TextView> overallText, Ref.ObjectRef<ProgressBar> overallProgress, Ref.ObjectRef<s1.d_2> dialog, Context context, HomeFragment homeFragment, Continuation<? super MoveCompleteUpdate> continuation) {
        super(2, (Continuation) continuation);
        this.index = index;
        this.folders = (List<DocumentFile>) folders;
        this.overallText = overallText;
        this.overallProgress = overallProgress;
        this.dialog = dialog;
        this.context = context;
        this.fragment = homeFragment;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // Ignores the value argument and carries over only the captured fields.
        return (Continuation<Unit>) (Continuation) new MoveCompleteUpdate(index, folders, overallText, overallProgress, dialog, context, fragment, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineUtils.throwOnFailure(result);
        // folders must not be empty because its size is the divisor. For example, index 2 of 5
        // folders gives 300/5 = 60, and index 0 of 6 gives 100/6 = 16 after truncation.
        int progress = ((index + 1) * 100) / folders.size();

        TextView textView = overallText.element;
        if (textView != null) {
            textView.setText("Overall: " + progress + "%");
        }
        ProgressBar indeterminate = overallProgress.element;
        if (indeterminate != null) {
            // Clears the indeterminate mode so the percentage below becomes visible.
            indeterminate.setIndeterminate(false);
        }
        ProgressBar progressBar = overallProgress.element;
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }

        // Holds only for the final folder, for example index 4 of 5 gives 5 >= 5. The bar then
        // already reads 100 when the dialog closes.
        if (index + 1 >= folders.size()) {
            s1.d_2 alertDialogBuilder = dialog.element;
            if (alertDialogBuilder != null) {
                alertDialogBuilder.dismiss();
            }
            FileUtilsKt.showCopyResultToast(folders, context);
            FileUtilsKt.startAndFinish(fragment);
        }
        return Unit.INSTANCE;
    }
}
