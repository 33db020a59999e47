package app.copy;

import android.content.Context;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.home.HomeFragment;

import app.logging.Logger;

import java.util.List;

/**
 * Listener for copying the files of one folder. completedIndex is that folder's zero-based
 * position in folders and drives the overall progress once it completes.
 */
public final class FileCopyListener implements a2.b_2 {
    public final HomeFragment fragment;
    public final t9.p_2<s1.d_2> dialog;
    public final Context context;
    public final t9.p_2<ProgressBar> currentFileProgress;
    public final t9.p_2<ProgressBar> overallProgress;
    public final t9.p_2<TextView> currentFileText;
    public final t9.p_2<TextView> overallText;
    public final s0.a_2 folder;
    public final List<s0.a_2> folders;
    /**
     * Fixed at construction. Every completion from this listener reports the same index.
     */
    public final int completedIndex;


    public FileCopyListener(t9.p_2<TextView> currentFileText, t9.p_2<ProgressBar> currentFileProgress,
                            t9.p_2<s1.d_2> dialog, HomeFragment fragment,
                            Context context, s0.a_2 folder, int completedIndex, List<? extends s0.a_2> folders,
                            t9.p_2<TextView> overallText, t9.p_2<ProgressBar> overallProgress) {
        this.currentFileText = currentFileText;
        this.currentFileProgress = currentFileProgress;
        this.dialog = dialog;
        this.fragment = fragment;
        this.context = context;
        this.folder = folder;
        this.completedIndex = completedIndex;
        this.folders = (List<s0.a_2>) folders;
        this.overallText = overallText;
        this.overallProgress = overallProgress;
    }

    @Override
    public void c(a2.b_2.b_3 error) {
        // Logged before the UI teardown is posted, so the error is recorded even if the dialog is
        // gone.
        Log.e("Copy failed", error.toString());
        w5.a_2.n(
                FileUtilsKt.uiScope,
                null, 0, new FileFailedUi
                        (
                                dialog,
                                this.fragment,
                                null
                        ),
                3, null
        );
    }

    @Override
    public void d(Object file) {
        w5.a_2.n(
                FileUtilsKt.uiScope,
                null,
                0,
                new FileCompletedUi
                        (
                                this.completedIndex,
                                this.folders,
                                this.overallText,
                                this.overallProgress,
                                this.dialog,
                                this.context,
                                this.fragment,
                                null
                        ),
                3,
                null
        );
    }

    @Override
    public long e(Object fileItem) {
        w5.a_2.n(
                FileUtilsKt.uiScope,
                null,
                0,
                new FileStartUi(
                        currentFileText,
                        currentFileProgress,
                        null),
                3,
                null
        );

        return 1000L;
    }

    @Override
    public void f(float percentage, long writeSpeed, int completedFiles) {
        w5.a_2.n(
                FileUtilsKt.uiScope,
                null,
                0, new FileReportUi(
                        currentFileText,
                        percentage,
                        currentFileProgress,
                        null),
                3,
                null
        );
    }

    @Override
    public void g(s0.a_2 folder, a2.b_2.c_2 conflict) {
        Logger.log("Conflict");
        FileUtilsKt.showFileConflictDialog(context, this.folder, conflict, this);
    }

    @Override
    public void a() {
        a2.a_2.c(this);
    }

    @Override
    public boolean b(long lastNotify, long currentTime) {
        // Delegates to a2.a_2.a with this listener and both timestamps.
        return a2.a_2.a(this, lastNotify, currentTime);
    }
}
