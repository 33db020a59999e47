/*
 * Shows the running percentage of the file being copied. FileCopyListener.onReport builds it with
 * the current-file text and bar holders and the library's float percentage. i writes that value,
 * truncated to an int, into both widgets, and skips any holder that is still empty.
 */
package app.copy;

import android.widget.ProgressBar;
import android.widget.TextView;

import ba.z_2;
import kotlin.jvm.internal.Ref;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.sollatec.betterfileexplorer.utils.file.FileUtilsKt$copy$1$2$6$onReport$1", f = "FileUtils.kt", l = {}, m = "invokeSuspend")
public final class FileReportUi extends n9.h_2 implements s9.p_2<z_2, l9.d_2<? super i9.k_2>, Object> {
    // Raw float percentage from onReport, kept unrounded until i casts it.
    public final float progress;
    public final Ref.ObjectRef<ProgressBar> bar;
    public final Ref.ObjectRef<TextView> text;

    public FileReportUi(Ref.ObjectRef<TextView> text, float progress, Ref.ObjectRef<ProgressBar> bar,
                        l9.d_2<? super FileReportUi> continuation) {
        super(2, (l9.d_2) continuation);
        this.text = text;
        this.progress = progress;
        this.bar = bar;
    }

    @Override
    public final l9.d_2<i9.k_2> c(Object obj, l9.d_2<?> continuation) {
        return (l9.d_2<i9.k_2>) (l9.d_2) new FileReportUi(text, progress, bar, (l9.d_2<? super FileReportUi>) continuation);
    }

    @Override
    public Object d(z_2 argument0, l9.d_2<? super i9.k_2> argument1) {
        return ((FileReportUi) (Object) c(argument0, argument1)).i(i9.k_2.a);
    }

    public final Object i(Object obj) {
        w5.a_2.y(obj);
        TextView textView = this.text.element;
        if (textView != null) {
            // The cast truncates toward zero, so 42.9 becomes "Current file: 42%".
            String label = "Current file: " + (int) this.progress + '%';
            textView.setText(label);
        }

        ProgressBar progressBar = this.bar.element;
        if (progressBar != null) {
            progressBar.setIndeterminate(false);
        }

        progressBar = this.bar.element;
        if (progressBar != null) {
            // Uses the same truncated value as the label, so the text and the bar always agree.
            progressBar.setProgress((int) this.progress);
        }

        return i9.k_2.a;
    }
}
