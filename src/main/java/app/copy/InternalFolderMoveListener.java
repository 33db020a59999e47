/*
 * Receives folder-level events from the storage library's FolderCallback and relays each one as a
 * UI step or a conflict helper call. onStart, onCountingFiles, onReport, onCompleted and onFailed
 * each build an update object from the listener's captured holders and pass it to w5.a_2.n with
 * FileUtilsKt.uiScope. onStart defines its update locally so that, when it runs, it can write the
 * listener's remainingFolders field. The Ref.ObjectRef holders are shared with the caller, so
 * posted work reads whatever widget or dialog they hold at that moment. Content and parent
 * conflicts go to FileUtilsKt helpers along with the context, and the parent-conflict helper also
 * receives this listener.
 */
package app.copy;

import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import ba.z_2;

import app.home.HomeFragment;

import logging.Logger;

import java.util.List;
import androidx.documentfile.provider.DocumentFile;
import com.anggrayudi.storage.callback.FolderCallback;
import kotlin.jvm.internal.Ref;
import kotlin.coroutines.jvm.internal.DebugMetadata;

public final class InternalFolderMoveListener implements FolderCallback {

    public final Context context;

    public final HomeFragment fragment;
    public final Ref.ObjectRef<s1.d_2> dialog;

    public final Ref.ObjectRef<ProgressBar> currentFolderProgress;
    public final Ref.ObjectRef<ProgressBar> overallProgress;

    public final Ref.ObjectRef<TextView> currentFolderText;
    public final Ref.ObjectRef<TextView> overallText;

    /**
     * Full list of items in the operation, handed to MoveCompleteUpdate together with folderCount.
     */
    public final List<DocumentFile> folders;
    /**
     * Passed on unchanged to MoveCompleteUpdate along with the folder list.
     */
    public final int folderCount;

    // Set on the UI scope when copying of a folder starts
    public int remainingFolders;

    public InternalFolderMoveListener(Ref.ObjectRef<TextView> currentFolderText, Ref.ObjectRef<ProgressBar> currentFolderProgress,
                              Context context, int folderCount, List<? extends DocumentFile> folders,
                              Ref.ObjectRef<TextView> overallText, Ref.ObjectRef<ProgressBar> overallProgress,
                              Ref.ObjectRef<s1.d_2> dialog, HomeFragment fragment) {
        this.currentFolderText = currentFolderText;
        this.currentFolderProgress = currentFolderProgress;
        this.context = context;
        this.folderCount = folderCount;
        this.folders = (List<DocumentFile>) folders;
        this.overallText = overallText;
        this.overallProgress = overallProgress;
        this.dialog = dialog;
        this.fragment = fragment;
    }

    @Override
    public void onCompleted(DocumentFile folder, int remainingFolders, int completedFolders, boolean success) {
        // A cancelled or failed copy has shown its error through onFailed, so it reports no success.
        if (!success) return;
        // The callback's folder, remainingFolders and completedFolders are not used. The update
        // gets the fixed folderCount and the list instead.
        w5.a_2.n(
                FileUtilsKt.uiScope,
                null,
                0,
                new MoveCompleteUpdate(
                        folderCount,
                        folders,
                        overallText,
                        overallProgress,
                        dialog,
                        context,
                        fragment,
                        null),
                3,
                null
        );
    }

    @Override
    public void onCountingFiles() {
        // Only the current-folder holders go to this update. The overall widgets, the dialog and
        // the fragment are not passed during counting.
        w5.a_2.n(
                FileUtilsKt.uiScope,
                null,
                0,
                new MoveCountingStartedUpdate(
                        currentFolderText,
                        currentFolderProgress,
                        null),
                3,
                null
        );
    }

    @Override
    public void onReport(float percentage, long writeSpeed, int remainingFiles, int completedFiles) {
        // MoveProgressUpdate also receives this listener itself, alongside the float percentage
        // and completedFiles. writeSpeed and remainingFiles are not passed.
        w5.a_2.n(
                FileUtilsKt.uiScope,
                null,
                0, new MoveProgressUpdate(
                        currentFolderText,
                        percentage,
                        completedFiles,
                        this,
                        currentFolderProgress,
                        null),
                3,
                null
        );

        // Logs the truncated percentage and the file count: 37.6 and 12 give "onReport() -> 37% |
        // Moved 12 files". This runs inside the callback itself, right after the update is handed
        // off.
        Logger.log("onReport() -> " + (int) percentage + "% | Moved " + completedFiles + " files");
    }

    @Override
    public void onContentConflict(DocumentFile folder, List<FileConflict> conflictedFiles, FolderContentConflictAction resolver) {
        // The folder argument is ignored. The helper gets the context, the library's resolver and
        // the list of conflicted files.
        FileUtilsKt.solveConflicts(context, resolver, conflictedFiles);
    }

    @Override
    public void onFailed(ErrorCode error) {
        // The error code goes to MoveFailedUpdate together with the context, the dialog holder and
        // the fragment.
        w5.a_2.n(
                FileUtilsKt.uiScope,
                null,
                0, new MoveFailedUpdate
                        (
                                context,
                                error,
                                dialog,
                                fragment,
                                null
                        ),
                3,
                null
        );
    }

    @Override
    public void onPrepare() { }

    @Override
    public long onStart(DocumentFile folder, int remainingFolders) {
        // Local update type, so that i can capture onStart's remainingFolders and write it into
        // the enclosing listener. The write happens when the posted work runs, not when onStart
        // returns.
        @DebugMetadata(c = "com.sollatec.betterfileexplorer.utils.file.FileUtilsKt$copy$1$2$5$onStart$1", f = "FileUtils.kt", l = {}, m = "invokeSuspend")
        final class StartFolderUi extends n9.h_2 implements s9.p_2<z_2, l9.d_2<? super i9.k_2>, Object> {

            StartFolderUi(l9.d_2<? super StartFolderUi> continuation) {
                super(2, (l9.d_2) continuation);
            }

            @Override
            public final l9.d_2<i9.k_2> c(Object obj, l9.d_2<?> continuation) {
                return (l9.d_2<i9.k_2>) (l9.d_2) new StartFolderUi((l9.d_2<? super StartFolderUi>) continuation);
            }

            @Override
            public Object d(z_2 argument0, l9.d_2<? super i9.k_2> argument1) {
                return ((StartFolderUi) (Object) c(argument0, argument1)).i(i9.k_2.a);
            }

            public final Object i(Object obj) {
                w5.a_2.y(obj);
                InternalFolderMoveListener.this.remainingFolders = remainingFolders;

                TextView text = currentFolderText.element;
                if (text != null) {
                    // Both sides of the fraction use the same remainingFolders, so 3 folders left
                    // shows "Current folder: 0% | Remaining: 3/3".
                    text.setText("Current folder: 0% | Remaining: " + remainingFolders + '/' + remainingFolders);
                }

                ProgressBar bar = currentFolderProgress.element;
                if (bar != null) {
                    bar.setIndeterminate(false);
                }

                bar = currentFolderProgress.element;
                if (bar != null) {
                    bar.setProgress(0);
                }

                return i9.k_2.a;
            }
        }

        w5.a_2.n(
                FileUtilsKt.uiScope,
                null,
                0,
                new StartFolderUi(null),
                3,
                null
        );

        // Same 1000 ms reporting interval as FileCopyListener.onStart.
        return 1000L;
    }

    @Override
    public boolean onCheckFreeSpace(long lastNotify, long currentTime) {
        return FolderCallback.DefaultImpls.onCheckFreeSpace(this, lastNotify, currentTime);
    }

    @Override
    public void onParentConflict(DocumentFile file, ParentFolderConflictAction resolution, boolean isApplyToAll) {
        // Passes on the conflicting file, the library's resolution object and the apply-to-all
        // flag, together with this listener.
        FileUtilsKt.showFolderConflictDialog(context, file, resolution, isApplyToAll, this);
    }
}
