/*
 * Folder copy callback that drives the progress dialog for one entry of a multi-entry copy. Each
 * library event that touches the UI launches a coroutine task on FileUtilsKt.uiScope. The order
 * is: prepare shows a waiting state, start stores totalFiles and resets the bar to 0, reports show
 * the percent and remaining count, and a successful completion advances the overall bar. Failure
 * posts an error toast and then closes the dialog. Parent and content conflicts go to FileUtilsKt
 * helpers, which receive this listener or the library's conflict callback.
 */
package app.copy;

import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.anggrayudi.storage.callback.FolderCallback;

import app.home.HomeFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

import logging.Logger;
import androidx.documentfile.provider.DocumentFile;
import s1.AlertDialogBuilder;
import w5.CoroutineUtils;

import java.util.List;

public final class DocumentFolderCopyListener implements FolderCallback {
   /**
    * Written only by FolderStartTask on uiScope and read by CopyProgressTask. It stays 0 until the
    * start task has run, so the remaining count is right only for reports shown after it.
    */
   public int totalFiles;
   public final Ref.ObjectRef<TextView> $folderText;
   public final Ref.ObjectRef<ProgressBar> $folderProgress;
   public final Context $context;
   /**
    * Zero-based position of this folder in $files, passed on to CopyCompletedTask for the overall
    * percent.
    */
   public final int $index;
   public final List<DocumentFile> $files;
   public final Ref.ObjectRef<TextView> $overallText;
   public final Ref.ObjectRef<ProgressBar> $overallProgress;
   public final Ref.ObjectRef<AlertDialogBuilder> $dialog;
   public final HomeFragment $homeFragment;

   public DocumentFolderCopyListener(Ref.ObjectRef<TextView> folderText, Ref.ObjectRef<ProgressBar> folderProgress, Context context, int index, List<? extends DocumentFile> files, Ref.ObjectRef<TextView> overallText, Ref.ObjectRef<ProgressBar> overallProgress, Ref.ObjectRef<AlertDialogBuilder> dialog, HomeFragment homeFragment) {
      this.$folderText = folderText;
      this.$folderProgress = folderProgress;
      this.$context = context;
      this.$index = index;
      this.$files = (List<DocumentFile>) files;
      this.$overallText = overallText;
      this.$overallProgress = overallProgress;
      this.$dialog = dialog;
      this.$homeFragment = homeFragment;
   }

   @Override
   public void onFailed(ErrorCode error) {
      // Toast and dialog dismissal are both handled inside CopyFailedTask and its follow-up task.
      CoroutineUtils.launch(FileUtilsKt.uiScope, null, 0, new CopyFailedTask(this.$context, error, this.$dialog, this.$homeFragment, null), 3, null);
   }

   @Override
   public void onCountingFiles() {
   }

   @Override
   public long onStart(DocumentFile folder, final int totalFiles) {
      // Local task that reads the views through DocumentFolderCopyListener.this and captures the
      // final totalFiles parameter.
      @DebugMetadata(
         f = "FileUtils.kt",
         l = {},
         i = {},
         s = {},
         n = {},
         m = "invokeSuspend",
         c = "com.example.fileexplorer.utils.file.FileUtilsKt$copy$1$2$8$onStart$1"
      )
      final class FolderStartTask extends SuspendLambda implements Function2<Object, Object, Object> {
         public FolderStartTask(Continuation<? super FolderStartTask> completion) {
            super(2, (Continuation) completion);
         }

         @Override
         public final Object invokeSuspend(Object $result) {
            CoroutineUtils.throwOnFailure($result);
            // Stored inside the task rather than in onStart itself, so the field changes on
            // uiScope together with the label.
            DocumentFolderCopyListener.this.totalFiles = totalFiles;
            TextView folderText = DocumentFolderCopyListener.this.$folderText.element;
            if (folderText != null) {
               // Nothing is copied yet, so remaining equals the total: 40 files shows "Current
               // folder: 0% | Remaining: 40/40".
               folderText.setText("Current folder: 0% | Remaining: " + totalFiles + '/' + totalFiles);
            }

            ProgressBar folderProgress = DocumentFolderCopyListener.this.$folderProgress.element;
            if (folderProgress != null) {
               // Leaves the indeterminate state set by CopyStartTask so the bar can show a fixed
               // 0.
               folderProgress.setIndeterminate(false);
            }

            ProgressBar progressBar = DocumentFolderCopyListener.this.$folderProgress.element;
            if (progressBar != null) {
               progressBar.setProgress(0);
               return Unit.INSTANCE;
            }

            return Unit.INSTANCE;
         }

         @Override
         public final Continuation create(Object value, Continuation completion) {
            Continuation continuation = new FolderStartTask(completion);
            return continuation;
         }

         @Override
         public Object invoke(Object scope, Object completion) {
            return ((FolderStartTask)this.create(scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
         }
      }
      CoroutineUtils.launch(FileUtilsKt.uiScope, null, 0, new FolderStartTask(null), 3, null);
      // Returns 1000L to the caller, the same value ConflictCopyListener.onStart returns.
      return 1000L;
   }

   @Override
   public boolean onCheckFreeSpace(long currentTime, long lastReportTime) {
      return FolderCallback.DefaultImpls.onCheckFreeSpace(this, currentTime, lastReportTime);
   }

   @Override
   public void onReport(float progress, long timeLeftMs, int activeCalls, int doneCalls) {
      // Passes this listener so the task can read totalFiles when it runs; doneCalls becomes the
      // done count.
      CoroutineUtils.launch(FileUtilsKt.uiScope, null, 0, new CopyProgressTask(this.$folderText, progress, doneCalls, this, this.$folderProgress, null), 3, null);
      // The log line truncates the percent like the UI does: 57.9 with 12 done logs "onReport() ->
      // 57% | Copied 12 files".
      Logger.log("onReport() -> " + (int)progress + "% | Copied " + doneCalls + " files");
   }

   @Override
   public void onParentConflict(DocumentFile destinationFolder, ParentFolderConflictAction cause, boolean solvable) {
      // The solvable flag and this listener go to the dialog helper along with the destination
      // folder and cause.
      FileUtilsKt.showFolderConflictDialog(this.$context, destinationFolder, cause, solvable, this);
   }

   @Override
   public void onContentConflict(DocumentFile destinationFolder, List<FileConflict> conflictedFiles, FolderContentConflictAction conflictCallback) {
      // The library's conflict callback and the conflicting files are forwarded; the destination
      // folder is not passed.
      FileUtilsKt.solveConflicts(this.$context, conflictCallback, conflictedFiles);
   }

   @Override
   public void onCompleted(DocumentFile folderCopied, int activeCalls, int doneCalls, boolean success) {
      // A cancelled or failed copy has shown its error through onFailed, so it reports no success.
      if (!success) return;
      // Each successful folder launches one completion task; only the one at the last index closes
      // the dialog.
      CoroutineUtils.launch(FileUtilsKt.uiScope, null, 0, new CopyCompletedTask(this.$index, this.$files, this.$overallText, this.$overallProgress, this.$dialog, this.$context, this.$homeFragment, null), 3, null);
   }

   @Override
   public void onPrepare() {
      // First UI step of a folder copy: the folder row is put into its waiting state.
      CoroutineUtils.launch(FileUtilsKt.uiScope, null, 0, new CopyStartTask(this.$folderText, this.$folderProgress, null), 3, null);
   }
}
