/*
 * Receives the per-folder callbacks of a folder copy and forwards each one to FileUtilsKt.uiScope
 * as a small update object, so every view change runs in that scope. Each instance serves one
 * folder, identified by folderIndex within folders. The text, bar and dialog references are
 * Ref.ObjectRef holders shared with the updates, so all of them see the same views. Progress text
 * depends on order: onStart's update stores the file total in remaining, and each progress update
 * reads it afterwards.
 */
package app.copy;

import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import w5.CoroutineUtils;
import app.home.HomeFragment;
import logging.Logger;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

import java.util.List;
import androidx.documentfile.provider.DocumentFile;
import com.anggrayudi.storage.callback.FolderCallback;

public final class InternalFolderCopyListener implements FolderCallback {
    /**
     * File total for this folder. It is written by the start update in the UI scope, read by each
     * progress update, and stays 0 until the start update runs.
     */
    public int remaining;
    public final Ref.ObjectRef<TextView> folderText;
    public final Ref.ObjectRef<ProgressBar> folderProgress;
    public final Context context;
    /**
     * Zero-based position of this folder within folders. It is passed to the completion update to
     * compute the overall percentage.
     */
    public final int folderIndex;
    public final List<DocumentFile> folders;
    public final Ref.ObjectRef<TextView> overallText;
    public final Ref.ObjectRef<ProgressBar> overallProgress;
    public final Ref.ObjectRef<s1.d_2> dialog;
    public final HomeFragment fragment;

    public InternalFolderCopyListener(Ref.ObjectRef<TextView> folderText, Ref.ObjectRef<ProgressBar> folderProgress, Context context, int folderIndex, List<? extends DocumentFile> folders, Ref.ObjectRef<TextView> overallText, Ref.ObjectRef<ProgressBar> overallProgress, Ref.ObjectRef<s1.d_2> dialog, HomeFragment fragment) {
        this.folderText = folderText;
        this.folderProgress = folderProgress;
        this.context = context;
        this.folderIndex = folderIndex;
        this.folders = (List<DocumentFile>) folders;
        this.overallText = overallText;
        this.overallProgress = overallProgress;
        this.dialog = dialog;
        this.fragment = fragment;
    }

    @Override
    public void onCompleted(DocumentFile folder, int best, int partsCount, boolean success) {
        // A cancelled or failed copy has shown its error through onFailed, so it reports no success.
        if (!success) return;
        // Only a successful completion moves the overall bar forward and, for the last folder,
        // closes the dialog.
        CoroutineUtils.launch(FileUtilsKt.uiScope, null, 0, new CopyCompleteUpdate(folderIndex, folders, overallText, overallProgress, dialog, context, fragment, null), 3, null);
    }

    @Override
    public void onCountingFiles() {
        // Shows the waiting state while the file total is still unknown.
        CoroutineUtils.launch(FileUtilsKt.uiScope, null, 0, new CountingStartedUpdate(folderText, folderProgress, null), 3, null);
    }

    @Override
    public void onReport(float percent, long best, int chunksSize, int remaining) {
        // Passes this listener itself so that the update reads remaining as it stands when it
        // runs, not when it was queued.
        CoroutineUtils.launch(FileUtilsKt.uiScope, null, 0, new CopyProgressUpdate(folderText, percent, remaining, this, folderProgress, null), 3, null);
        // The log line is built on the calling thread, independent of the queued UI update.
        StringBuilder builder = new StringBuilder("onReport() -> ");
        builder.append((int) percent);
        builder.append("% | Copied ");
        builder.append(remaining);
        builder.append(" files");
        Logger.log(builder.toString());
    }

    @Override
    public void onContentConflict(DocumentFile destinationFolder, List<FileConflict> conflictedFiles, FolderContentConflictAction solver) {
        // Passes the context, the solver and the conflicting files to solveConflicts.
        FileUtilsKt.solveConflicts(context, solver, conflictedFiles);
    }

    @Override
    public void onFailed(ErrorCode reason) {
        // On failure, the dialog is closed by CopyFailedUpdate instead of by the completion
        // update.
        CoroutineUtils.launch(FileUtilsKt.uiScope, null, 0, new CopyFailedUpdate(context, reason, dialog, fragment, null), 3, null);
    }

    @Override
    public void onPrepare() {
    }

    @Override
    public long onStart(DocumentFile fileItem, final int totalFiles) {
        // Stores the file count and resets the folder progress views on the UI scope
        @DebugMetadata(c = "com.examplesoft.betterfileexplorer.utils.file.FileUtilsKt$copy$1$2$4$onStart$1", f = "FileUtils.kt", l = {}, m = "invokeSuspend")
        final class StartFolderUpdate extends SuspendLambda implements Function2<Object, Object, Object> {

            // File total taken from onStart's totalFiles.
            public final int total;
            public final Ref.ObjectRef<TextView> folderText;
            public final Ref.ObjectRef<ProgressBar> folderProgress;

            @Override
            public Object invoke(Object scope, Object completion) {
                return ((StartFolderUpdate) (Object) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
            }

            StartFolderUpdate(int total, Ref.ObjectRef<TextView> folderText, Ref.ObjectRef<ProgressBar> folderProgress, Continuation<? super StartFolderUpdate> continuation) {
                super(2, (Continuation) continuation);
                this.total = total;
                this.folderText = folderText;
                this.folderProgress = folderProgress;
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
                return (Continuation<Unit>) (Continuation) new StartFolderUpdate(total, folderText, folderProgress, (Continuation) continuation);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                CoroutineUtils.throwOnFailure(result);
                // Written in the UI scope, the same scope that progress updates read it from.
                InternalFolderCopyListener.this.remaining = total;
                TextView textView = folderText.element;
                if (textView != null) {
                    // A folder of 12 files starts as "Current folder: 0% | Remaining: 12/12".
                    StringBuilder builder = new StringBuilder("Current folder: 0% | Remaining: ");
                    builder.append(total);
                    builder.append('/');
                    builder.append(total);
                    textView.setText(builder.toString());
                }
                ProgressBar progressBar = folderProgress.element;
                if (progressBar != null) {
                    progressBar.setIndeterminate(false);
                }
                ProgressBar progressBar2 = folderProgress.element;
                if (progressBar2 != null) {
                    // Resets the bar to 0 so a value left over from an earlier folder is cleared.
                    progressBar2.setProgress(0);
                }
                return Unit.INSTANCE;
            }
        }
        // The total is captured now and applied when the update runs.
        CoroutineUtils.launch(FileUtilsKt.uiScope, null, 0, new StartFolderUpdate(totalFiles, folderText, folderProgress, null), 3, null);
        return 1000L;
    }

    @Override
    public void onParentConflict(final DocumentFile best, final ParentFolderConflictAction chunkSize, final boolean chunksSize) {
        // Hands the parent-folder conflict to showFolderConflictDialog, passing this listener
        // along with the callback arguments.
        FileUtilsKt.showFolderConflictDialog(this.context, best, chunkSize, chunksSize, this);
    }

    @Override
    public boolean onCheckFreeSpace(long lastReport, long currentTime) {
        // Uses the interface's default free-space check unchanged.
        return FolderCallback.DefaultImpls.onCheckFreeSpace(this, lastReport, currentTime);
    }
}
