/*
 * Receives per-file events from the storage library's FileCallback during one item of a copy and
 * turns each event into a UI step. onStart, onReport, onCompleted and onFailed build FileStartUi,
 * FileReportUi, FileCompletedUi and FileFailedUi respectively, using the listener's captured
 * holders. Each one is passed to w5.a_2.n with FileUtilsKt.uiScope, so the callback methods
 * themselves touch no widget. The Ref.ObjectRef holders are shared with the caller, so the posted
 * work sees whatever widgets and dialog they hold when it runs. Conflicts go to a dialog helper
 * that receives this listener back.
 */
package app.copy;

import android.content.Context;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.home.HomeFragment;

import logging.Logger;

import java.util.List;
import androidx.documentfile.provider.DocumentFile;
import com.anggrayudi.storage.callback.FileCallback;
import kotlin.jvm.internal.Ref;

public final class FileCopyListener implements FileCallback {
    public final HomeFragment fragment;
    public final Ref.ObjectRef<s1.d_2> dialog;
    public final Context context;
    public final Ref.ObjectRef<ProgressBar> currentFileProgress;
    public final Ref.ObjectRef<ProgressBar> overallProgress;
    public final Ref.ObjectRef<TextView> currentFileText;
    public final Ref.ObjectRef<TextView> overallText;
    /**
     * The item this listener was built for. It is read only by onConflict.
     */
    public final DocumentFile folder;
    public final List<DocumentFile> folders;
    /**
     * Position of this item in folders. FileCompletedUi uses it to compute overall progress and to
     * detect the last item.
     */
    public final int completedIndex;


    public FileCopyListener(Ref.ObjectRef<TextView> currentFileText, Ref.ObjectRef<ProgressBar> currentFileProgress,
                            Ref.ObjectRef<s1.d_2> dialog, HomeFragment fragment,
                            Context context, DocumentFile folder, int completedIndex, List<? extends DocumentFile> folders,
                            Ref.ObjectRef<TextView> overallText, Ref.ObjectRef<ProgressBar> overallProgress) {
        this.currentFileText = currentFileText;
        this.currentFileProgress = currentFileProgress;
        this.dialog = dialog;
        this.fragment = fragment;
        this.context = context;
        this.folder = folder;
        this.completedIndex = completedIndex;
        this.folders = (List<DocumentFile>) folders;
        this.overallText = overallText;
        this.overallProgress = overallProgress;
    }

    @Override
    public void onFailed(ErrorCode error) {
        // Logs the error code under the tag "Copy failed" before the UI step dismisses the dialog
        // and calls startAndFinish.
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
    public void onCompleted(Object file) {
        // Within this listener, only this callback passes the overall-progress holders on. The
        // current-file bar is reset in onStart and filled by onReport.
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
    public long onStart(Object fileItem) {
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

        // In this library's FileCallback, the value returned from onStart is the interval in
        // milliseconds between onReport calls, here 1000 ms.
        return 1000L;
    }

    @Override
    public void onReport(float percentage, long writeSpeed, int completedFiles) {
        // The float percentage is passed on unrounded, and FileReportUi truncates it. writeSpeed
        // and completedFiles are not used.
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
    public void onConflict(DocumentFile folder, FileConflictAction conflict) {
        Logger.log("Conflict");
        // Shows the conflict dialog with the captured folder field, the library's conflict action
        // and this listener. The folder parameter is not read.
        FileUtilsKt.showFileConflictDialog(context, this.folder, conflict, this);
    }

    @Override
    public void onPrepare() {
        FileCallback.DefaultImpls.onPrepare(this);
    }

    @Override
    public boolean onCheckFreeSpace(long lastNotify, long currentTime) {
        // Delegates to the interface default with this listener and both timestamps.
        return FileCallback.DefaultImpls.onCheckFreeSpace(this, lastNotify, currentTime);
    }
}
