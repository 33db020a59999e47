/*
 * Advances the overall progress after one item of the retry path finishes, and closes the
 * operation after the last item. It does the same steps as FileCompletedUi, but reads its widgets
 * and dialog through the m field of t9.p_2 holders. Each holder is read when i runs, and any that
 * is null is skipped. d builds a fresh instance through c and runs i on it.
 */
package app.copy;

import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import ba.z_2;

import app.home.HomeFragment;

import java.util.List;
import androidx.documentfile.provider.DocumentFile;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.sollatec.betterfileexplorer.utils.file.FileUtilsKt$copy$1$2$7$onCompleted$1", f = "FileUtils.kt", l = {}, m = "invokeSuspend")
public final class RetryCompletedUi extends n9.h_2 implements s9.p_2<z_2, l9.d_2<? super i9.k_2>, Object> {
    public final Context context;
    public final HomeFragment fragment;
    public final t9.p_2<s1.d_2> dialog;
    public final t9.p_2<ProgressBar> overallProgress;

    public final t9.p_2<TextView> overallText;
    public final List<DocumentFile> folders;
    // Zero-based index of the finished item. With folders.size() it yields both the percentage and
    // the last-item test.
    public final int completedIndex;

    public RetryCompletedUi(int completedIndex, List<? extends DocumentFile> folders, t9.p_2<TextView> overallText,
                            t9.p_2<ProgressBar> overallProgress, t9.p_2<s1.d_2> dialog,
                            Context context, HomeFragment fragment, l9.d_2<? super RetryCompletedUi> continuation) {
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
        return (l9.d_2<i9.k_2>) (l9.d_2) new RetryCompletedUi(
                completedIndex,
                folders,
                overallText,
                overallProgress,
                dialog,
                context,
                fragment,
                (l9.d_2<? super RetryCompletedUi>) continuation
        );
    }

    @Override
    public Object d(z_2 argument0, l9.d_2<? super i9.k_2> argument1) {
        return ((RetryCompletedUi) (Object) c(argument0, argument1)).i(i9.k_2.a);
    }

    public final Object i(Object obj) {
        w5.a_2.y(obj);
        // Integer percentage of items finished: index 2 of 5 gives 3*100/5 = 60, and index 0 of 3
        // gives 33. A list of size 0 makes this division throw ArithmeticException, so folders
        // must not be empty.
        int progress = (completedIndex + 1) * 100 / folders.size();

        TextView overallText = this.overallText.m;
        if (overallText != null) {
            String overallLabel = "Overall: " + progress + "%";
            overallText.setText(overallLabel);
        }

        ProgressBar overallProgress = this.overallProgress.m;
        if (overallProgress != null) {
            overallProgress.setIndeterminate(false);
        }

        overallProgress = this.overallProgress.m;
        if (overallProgress != null) {
            overallProgress.setProgress(progress);
        }

        // True only for the final item, for example index 4 of 5. The dialog is then dismissed if
        // present, the result toast covers the whole list and the fragment goes to startAndFinish.
        if (completedIndex + 1 >= folders.size()) {
            s1.d_2 dialog = this.dialog.m;
            if (dialog != null) {
                dialog.dismiss();
            }

            FileUtilsKt.showCopyResultToast(this.folders, this.context);
            FileUtilsKt.startAndFinish(this.fragment);
        }

        return i9.k_2.a;
    }
}
