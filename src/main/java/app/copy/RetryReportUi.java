/*
 * Writes the current-file percentage of the retry path into its label and bar, in the same way as
 * FileReportUi but through t9.p_2 holders read via m. The float progress is truncated to an int
 * for both widgets, and a holder that is null is skipped.
 */
package app.copy;

import android.widget.ProgressBar;
import android.widget.TextView;

import ba.z_2;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.sollatec.betterfileexplorer.utils.file.FileUtilsKt$copy$1$2$7$onReport$1", f = "FileUtils.kt", l = {}, m = "invokeSuspend")
public final class RetryReportUi extends n9.h_2 implements s9.p_2<z_2, l9.d_2<? super i9.k_2>, Object> {
    // Unrounded percentage, cast to int only inside i.
    public final float progress;
    public final t9.p_2<ProgressBar> bar;
    public final t9.p_2<TextView> text;

    public RetryReportUi(t9.p_2<TextView> text, float progress, t9.p_2<ProgressBar> bar, l9.d_2<? super RetryReportUi> continuation) {
        super(2, (l9.d_2) continuation);
        this.text = text;
        this.progress = progress;
        this.bar = bar;
    }

    @Override
    public final l9.d_2<i9.k_2> c(Object obj, l9.d_2<?> continuation) {
        return (l9.d_2<i9.k_2>) (l9.d_2) new RetryReportUi(text, progress, bar, (l9.d_2<? super RetryReportUi>) continuation);
    }

    @Override
    public Object d(z_2 argument0, l9.d_2<? super i9.k_2> argument1) {
        return ((RetryReportUi) (Object) c(argument0, argument1)).i(i9.k_2.a);
    }

    public final Object i(Object obj) {
        w5.a_2.y(obj);
        TextView textView = this.text.m;
        if (textView != null) {
            // Truncates toward zero, so 99.9 shows as "Current file: 99%" and 100% appears only
            // once the float reaches 100.
            String label = "Current file: " + (int) this.progress + '%';
            textView.setText(label);
        }

        ProgressBar progressBar = this.bar.m;
        if (progressBar != null) {
            progressBar.setIndeterminate(false);
        }

        progressBar = this.bar.m;
        if (progressBar != null) {
            progressBar.setProgress((int) this.progress);
        }

        return i9.k_2.a;
    }
}
