/*
 * Updates the overall copy progress after one file in a batch finishes, and closes out the batch
 * after the last one. FileCopyListener.onCompleted builds it with the finished item's index, the
 * full list and the shared holders, and hands it to w5.a_2.n together with FileUtilsKt.uiScope.
 * Its d method makes a fresh instance through c and runs i on it. i reads each widget from its
 * Ref.ObjectRef only when it runs, so a holder that is still empty is simply skipped.
 */
package app.copy;

import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import ba.z_2;

import app.home.HomeFragment;

import java.util.List;
import kotlin.jvm.internal.Ref;
import androidx.documentfile.provider.DocumentFile;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.sollatec.betterfileexplorer.utils.file.FileUtilsKt$copy$1$2$6$onCompleted$1", f = "FileUtils.kt", l = {}, m = "invokeSuspend")
public final class FileCompletedUi extends n9.h_2 implements s9.p_2<z_2, l9.d_2<? super i9.k_2>, Object> {

    public final Context context;
    public final HomeFragment fragment;
    public final Ref.ObjectRef<s1.d_2> dialog;
    public final Ref.ObjectRef<ProgressBar> overallProgress;

    public final Ref.ObjectRef<TextView> overallText;

    public final List<DocumentFile> folders;
    // Zero-based position of the finished item in folders. Together with the list size, it gives
    // both the percentage and whether the batch is done.
    public final int completedIndex;

    public FileCompletedUi(int completedIndex, List<? extends DocumentFile> folders, Ref.ObjectRef<TextView> overallText,
                           Ref.ObjectRef<ProgressBar> overallProgress, Ref.ObjectRef<s1.d_2> dialog,
                           Context context, HomeFragment fragment, l9.d_2<? super FileCompletedUi> continuation) {
        super(2, (l9.d_2) continuation);
        this.completedIndex = completedIndex;
        this.folders = (List<DocumentFile>) folders;
        this.overallText = overallText;
        this.overallProgress = overallProgress;
        this.dialog = dialog;
        this.context = context;
        this.fragment = fragment;
    }

    @Override
    public final l9.d_2<i9.k_2> c(Object obj, l9.d_2<?> continuation) {
        // Returns a new instance that carries the same captured values but the given continuation.
        // The obj argument is not used.
        return (l9.d_2<i9.k_2>) (l9.d_2) new FileCompletedUi(
                completedIndex,
                folders,
                overallText,
                overallProgress,
                dialog,
                context,
                fragment,
                (l9.d_2<? super FileCompletedUi>) continuation
        );
    }

    @Override
    public Object d(z_2 argument0, l9.d_2<? super i9.k_2> argument1) {
        return ((FileCompletedUi) (Object) c(argument0, argument1)).i(i9.k_2.a);
    }

    public final Object i(Object obj) {
        w5.a_2.y(obj);
        // Integer percentage of items done: index 1 of 4 gives 2*100/4 = 50, and index 0 of 3
        // gives 33. folders must be non-empty, because a size of 0 makes this division throw
        // ArithmeticException.
        int progress = (completedIndex + 1) * 100 / folders.size();

        TextView overallText = this.overallText.element;
        if (overallText != null) {
            String overallLabel = "Overall: " + progress + "%";
            overallText.setText(overallLabel);
        }

        ProgressBar overallProgress = this.overallProgress.element;
        if (overallProgress != null) {
            // The bar leaves indeterminate mode first, so the value set below is shown as a fill.
            overallProgress.setIndeterminate(false);
        }

        overallProgress = this.overallProgress.element;
        if (overallProgress != null) {
            overallProgress.setProgress(progress);
        }

        // Only the last item reaches this branch. With 4 items, index 3 gives 4 >= 4, so the
        // dialog is dismissed if present, the result toast covers the whole list and the fragment
        // is passed to startAndFinish.
        if (completedIndex + 1 >= folders.size()) {
            s1.d_2 dialog = this.dialog.element;
            if (dialog != null) {
                dialog.dismiss();
            }

            FileUtilsKt.showCopyResultToast(this.folders, this.context);
            FileUtilsKt.startAndFinish(this.fragment);
        }

        return i9.k_2.a;
    }
}
