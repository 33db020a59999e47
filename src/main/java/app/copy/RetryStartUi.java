/*
 * Resets the current-file label and bar of the retry path to zero when a new file starts. It
 * matches FileStartUi but reads its widgets through t9.p_2 holders via m. The label becomes
 * "Current file: 0%", and the bar leaves indeterminate mode and is set to 0. Each holder that is
 * null is skipped, and values from an earlier file are cleared.
 */
package app.copy;

import android.widget.ProgressBar;
import android.widget.TextView;

import ba.z_2;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.sollatec.betterfileexplorer.utils.file.FileUtilsKt$copy$1$2$7$onStart$1", f = "FileUtils.kt", l = {}, m = "invokeSuspend")
public final class RetryStartUi extends n9.h_2 implements s9.p_2<z_2, l9.d_2<? super i9.k_2>, Object> {
    public final t9.p_2<ProgressBar> bar;
    public final t9.p_2<TextView> text;

    public RetryStartUi(t9.p_2<TextView> text, t9.p_2<ProgressBar> bar, l9.d_2<? super RetryStartUi> continuation) {
        super(2, (l9.d_2) continuation);
        this.text = text;
        this.bar = bar;
    }

    @Override
    public final l9.d_2<i9.k_2> c(Object obj, l9.d_2<?> continuation) {
        return (l9.d_2<i9.k_2>) (l9.d_2) new RetryStartUi(text, bar, (l9.d_2<? super RetryStartUi>) continuation);
    }

    @Override
    public Object d(z_2 argument0, l9.d_2<? super i9.k_2> argument1) {
        return ((RetryStartUi) (Object) c(argument0, argument1)).i(i9.k_2.a);
    }

    public final Object i(Object obj) {
        w5.a_2.y(obj);
        TextView textView = this.text.m;
        if (textView != null) {
            textView.setText("Current file: 0%");
        }

        ProgressBar progressBar = this.bar.m;
        if (progressBar != null) {
            // Indeterminate mode is turned off before the value is set, so the 0 is shown as an
            // empty fill.
            progressBar.setIndeterminate(false);
        }

        progressBar = this.bar.m;
        if (progressBar != null) {
            progressBar.setProgress(0);
        }

        return i9.k_2.a;
    }
}
