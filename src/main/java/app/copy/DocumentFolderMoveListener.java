/*
 * Implements FolderCallback for a folder copy or move and turns each library callback into UI
 * work. Every view update runs as a job launched on FileUtilsKt.uiScope. onPrepare shows an
 * indeterminate start, onStart records the item total and resets progress, and onReport pushes the
 * percentage and counts. Successful completion and failure hand off to AltCopyCompletedTask and
 * AltCopyFailedTask. Parent and content conflicts go to dialogs and solvers in FileUtilsKt. The
 * text and bar holders are shared Ref objects whose element may be null, so every job checks them.
 * The start job writes totalCount and ReportProgressJob reads it, so report text assumes the start
 * job has already run.
 */
package app.copy;

import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.home.HomeFragment;

import s1.AlertDialogBuilder;

import com.anggrayudi.storage.callback.FolderCallback;

import androidx.documentfile.provider.DocumentFile;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import logging.Logger;

import w5.CoroutineUtils;

import java.util.List;

public final class DocumentFolderMoveListener implements FolderCallback {
    /**
     * Holders shared with the caller; the views inside may be null or may be set after this
     * listener is built.
     */
    public final Ref.ObjectRef<TextView> statusText;

    public final Ref.ObjectRef<ProgressBar> progressBar;

    public final Context context;

    /**
     * Not read here; it is passed unchanged to AltCopyCompletedTask along with the source files
     * and completion views.
     */
    public final int mode;
    public final List<DocumentFile> sourceFiles;
    public final Ref.ObjectRef<TextView> completedText;
    public final Ref.ObjectRef<ProgressBar> completedBar;
    public final Ref.ObjectRef<AlertDialogBuilder> dialogBuilder;
    public final HomeFragment fragment;
    /**
     * Written only by StartFolderJob and read by ReportProgressJob; it stays 0 until the start job
     * has run.
     */
    public int totalCount;

    public DocumentFolderMoveListener(Ref.ObjectRef<TextView> statusText, Ref.ObjectRef<ProgressBar> progressBar,
                         Context context, int mode, List<? extends DocumentFile> sourceFiles,
                         Ref.ObjectRef<TextView> completedText, Ref.ObjectRef<ProgressBar> completedBar,
                         Ref.ObjectRef<AlertDialogBuilder> dialogBuilder, HomeFragment fragment) {
        this.statusText = statusText;
        this.progressBar = progressBar;
        this.context = context;
        this.mode = mode;
        this.sourceFiles = (List<DocumentFile>) sourceFiles;
        this.completedText = completedText;
        this.completedBar = completedBar;
        this.dialogBuilder = dialogBuilder;
        this.fragment = fragment;
    }

    @Override
    public void onPrepare() {
        // onPrepare's job makes the bar indeterminate, and it stays that way until the start or
        // report job turns that off.
        CoroutineUtils.launch(FileUtilsKt.uiScope, null, 0, new PrepareCopyJob(statusText, progressBar, null), 3, null);
    }

    @Override
    public long onStart(DocumentFile folder, int totalItems) {
        Intrinsics.checkNotNullParameter(folder, "folder");

        // Stores the total item count and resets the progress views on the UI scope
        @DebugMetadata(c = "com.sollatec.betterfileexplorer.utils.file.FileUtilsKt$copy$1$2$9$onStart$1", f = "FileUtils.kt", l = {}, m = "invokeSuspend")
        final class StartFolderJob extends SuspendLambda implements Function2<Object, Object, Object> {
            StartFolderJob(Continuation<? super StartFolderJob> completion) {
                super(2, (Continuation) completion);
            }

            @Override
            public final Object invokeSuspend(Object object) {
                CoroutineUtils.throwOnFailure(object);
                // Storing the total on the outer listener lets later ReportProgressJob instances
                // compute counts from it.
                DocumentFolderMoveListener.this.totalCount = totalItems;

                TextView st = statusText.element;
                if (st != null) {
                    // With 12 items this shows "Current folder: 0% | Remaining: 12/12".
                    st.setText("Current folder: 0% | Remaining: " + totalItems + '/' + totalItems);
                }

                ProgressBar pb = progressBar.element;
                if (pb != null) {
                    pb.setIndeterminate(false);
                }

                pb = progressBar.element;
                if (pb != null) {
                    pb.setProgress(0);
                }

                return Unit.INSTANCE;
            }

            @Override
            public final Object invoke(Object object, Object obj) {
                Continuation continuation = (Continuation) obj;
                StartFolderJob job = new StartFolderJob(continuation);
                Object obj2 = Unit.INSTANCE;
                return job.invokeSuspend(obj2);
            }

            @Override
            public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
                // The first argument is ignored; only the continuation is carried into the new
                // job.
                return (Continuation<Unit>) (Continuation) new StartFolderJob((Continuation) continuation);
            }
        }

        CoroutineUtils.launch(FileUtilsKt.uiScope, null, 0,
                new StartFolderJob(null), 3, null);
        return 1000L;
    }

    @Override
    public void onCompleted(DocumentFile folder, int index, int totalSize, boolean success) {
        Intrinsics.checkNotNullParameter(folder, "folder");
        // A cancelled or failed copy has shown its error through onFailed, so it reports no success.
        if (!success) return;

        // Each folder completion launches the completion task on the UI scope. FolderConflictChoiceHandler
        // also calls this, with success true, when skip is chosen.
        CoroutineUtils.launch(FileUtilsKt.uiScope, null, 0,
                new AltCopyCompletedTask(mode, sourceFiles, completedText, completedBar,
                        dialogBuilder, context, fragment, null), 3, null);
    }

    @Override
    public void onReport(float progress, long bytesCopied, int itemsCopied, int totalItems) {
        CoroutineUtils.launch(FileUtilsKt.uiScope, null, 0,
                new ReportProgressJob(statusText, progress, totalItems, this, progressBar, null),
                3, null);
        // This log line runs on the calling thread, not the UI scope, and it prints totalItems
        // under the label of moved files.
        Logger.log("onReport() -> " + (int) progress + "% | Moved " + totalItems + " files");
    }

    @Override
    public boolean onCheckFreeSpace(long totalFiles, long totalBytes) {
        // No check of its own; the interface's default implementation decides.
        return FolderCallback.DefaultImpls.onCheckFreeSpace(this, totalFiles, totalBytes);
    }

    @Override
    public void onParentConflict(DocumentFile folder, ParentFolderConflictAction resolution, boolean mergeMode) {
        // Passing this lets the dialog report back, for example through onCompleted when skip is
        // chosen.
        FileUtilsKt.showFolderConflictDialog(context, folder, resolution, mergeMode, this);
    }

    @Override
    public void onContentConflict(DocumentFile destinationFolder, List<FileConflict> conflictedFiles,
                           FolderContentConflictAction mergeMode) {
        Intrinsics.checkNotNullParameter(destinationFolder, "destinationFolder");
        Intrinsics.checkNotNullParameter(conflictedFiles, "conflictedFiles");

        // destinationFolder is only null-checked; the conflicts and the action go to
        // solveConflicts.
        FileUtilsKt.solveConflicts(context, mergeMode, conflictedFiles);
    }

    @Override
    public void onFailed(ErrorCode error) {
        CoroutineUtils.launch(FileUtilsKt.uiScope, null, 0,
                new AltCopyFailedTask(context, error, dialogBuilder, fragment, null), 3, null);
    }

    /**
     * Counting triggers no UI change, so the indeterminate state from onPrepare stays visible.
     */
    @Override
    public void onCountingFiles() {
    }
}
