/*
 * File-level copy callback that drives the progress dialog for one entry of a multi-entry copy.
 * Each library callback that touches the UI wraps its work in a local coroutine class and launches
 * it on FileUtilsKt.uiScope. That class reads the shared view and dialog boxes through the
 * enclosing listener. Start makes the folder bar indeterminate, reports move it to a fixed
 * percent, and completion advances the overall bar by position in $files. The last position
 * dismisses the dialog and finishes the fragment. Failure only dismisses and finishes, and
 * conflicts are handed to a dialog helper that receives this listener.
 */
package app.copy;

import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.anggrayudi.storage.callback.FileCallback;

import app.home.HomeFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

import androidx.documentfile.provider.DocumentFile;
import s1.AlertDialogBuilder;
import w5.CoroutineUtils;

import java.util.List;

/**
 * One listener instance covers a single entry at $index; all UI state is reached through shared
 * Ref boxes, so several listeners can update the same dialog.
 */
public final class ConflictCopyListener implements FileCallback {
   /**
    * Folder-level text and bar boxes; element may be null, and every update checks it before use.
    */
   public final Ref.ObjectRef<TextView> $folderText;
   public final Ref.ObjectRef<ProgressBar> $folderProgress;
   public final Context $context;
   /**
    * Target folder passed to the conflict dialog; the conflicting file itself is not forwarded.
    */
   public final DocumentFile $folder;
   /**
    * Zero-based position of this entry in $files, used for the overall percent and the last-entry
    * check.
    */
   public final int $index;
   public final List<DocumentFile> $files;
   public final Ref.ObjectRef<TextView> $overallText;
   public final Ref.ObjectRef<ProgressBar> $overallProgress;
   public final Ref.ObjectRef<AlertDialogBuilder> $dialog;
   public final HomeFragment $homeFragment;

   public ConflictCopyListener(Ref.ObjectRef<TextView> folderText, Ref.ObjectRef<ProgressBar> folderProgress, Context context, DocumentFile folder, int index, List<? extends DocumentFile> files, Ref.ObjectRef<TextView> overallText, Ref.ObjectRef<ProgressBar> overallProgress, Ref.ObjectRef<AlertDialogBuilder> dialog, HomeFragment homeFragment) {
      this.$folderText = folderText;
      this.$folderProgress = folderProgress;
      this.$context = context;
      this.$folder = folder;
      this.$index = index;
      this.$files = (List<DocumentFile>) files;
      this.$overallText = overallText;
      this.$overallProgress = overallProgress;
      this.$dialog = dialog;
      this.$homeFragment = homeFragment;
   }

   @Override
   public void onPrepare() {
      // Falls back to the interface's default behaviour; no UI work is done on prepare.
      FileCallback.DefaultImpls.onPrepare(this);
   }

   @Override
   public boolean onCheckFreeSpace(long currentTime, long lastReportTime) {
      // Free-space checks also use the interface default, with both timestamps passed through
      // unchanged.
      return FileCallback.DefaultImpls.onCheckFreeSpace(this, currentTime, lastReportTime);
   }

   @Override
   public void onFailed(FileCallback.ErrorCode error) {
      // Local coroutine body; it reaches the dialog and fragment through
      // ConflictCopyListener.this, so create needs only the continuation.
      final class FileFailedTask extends SuspendLambda implements Function2<Object, Object, Object> {
         public FileFailedTask(Continuation<? super FileFailedTask> completion) {
            super(2, (Continuation) completion);
         }

         @Override
         public final Object invokeSuspend(Object $result) {
            CoroutineUtils.throwOnFailure($result);
            // The box is read at run time; if no dialog has been stored yet, only startAndFinish
            // runs.
            AlertDialogBuilder dialog = ConflictCopyListener.this.$dialog.element;
            if (dialog != null) {
               dialog.dismiss();
            }

            // The error code is not shown on this path: the dialog is dismissed and the fragment
            // handed to startAndFinish.
            FileUtilsKt.startAndFinish(ConflictCopyListener.this.$homeFragment);
            return Unit.INSTANCE;
         }

         @Override
         public final Continuation create(Object value, Continuation completion) {
            Continuation continuation = new FileFailedTask(completion);
            return continuation;
         }

         @Override
         public Object invoke(Object scope, Object completion) {
            return ((FileFailedTask)this.create(scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
         }
      }
      // Hands the UI work to a coroutine on uiScope instead of touching views directly inside the
      // callback.
      CoroutineUtils.launch(FileUtilsKt.uiScope, null, 0, new FileFailedTask(null), 3, null);
   }

   @Override
   public long onStart(Object step) {
      // Puts the folder row into a waiting state until the first report arrives.
      final class FileStartTask extends SuspendLambda implements Function2<Object, Object, Object> {
         public FileStartTask(Continuation<? super FileStartTask> completion) {
            super(2, (Continuation) completion);
         }

         @Override
         public final Object invokeSuspend(Object $result) {
            CoroutineUtils.throwOnFailure($result);
            TextView folderText = ConflictCopyListener.this.$folderText.element;
            if (folderText != null) {
               folderText.setText("Starting folder copy");
            }

            ProgressBar folderProgress = ConflictCopyListener.this.$folderProgress.element;
            if (folderProgress != null) {
               // Indeterminate mode, because no percent is known yet; the report task switches it
               // off again.
               folderProgress.setIndeterminate(true);
            }

            return Unit.INSTANCE;
         }

         @Override
         public final Continuation create(Object value, Continuation completion) {
            Continuation continuation = new FileStartTask(completion);
            return continuation;
         }

         @Override
         public Object invoke(Object scope, Object completion) {
            return ((FileStartTask)this.create(scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
         }
      }
      CoroutineUtils.launch(FileUtilsKt.uiScope, null, 0, new FileStartTask(null), 3, null);
      // Returns 1000L to the caller, the same value DocumentFolderCopyListener.onStart returns.
      return 1000L;
   }

   @Override
   public void onReport(final float percent, long time, int remainingFilesCount) {
      // percent is captured as a final float, so each launched task shows the value from its own
      // report.
      final class FileProgressTask extends SuspendLambda implements Function2<Object, Object, Object> {
         public FileProgressTask(Continuation<? super FileProgressTask> completion) {
            super(2, (Continuation) completion);
         }

         @Override
         public final Object invokeSuspend(Object $result) {
            CoroutineUtils.throwOnFailure($result);
            TextView folderText = ConflictCopyListener.this.$folderText.element;
            if (folderText != null) {
               // The text keeps the float as Java prints it, so 42.5 shows as "Current folder:
               // 42.5%", while the bar below gets the truncated 42.
               folderText.setText("Current folder: " + percent + '%');
            }

            ProgressBar folderProgress = ConflictCopyListener.this.$folderProgress.element;
            if (folderProgress != null) {
               // Must clear indeterminate mode before setProgress, or an Android ProgressBar
               // ignores the value.
               folderProgress.setIndeterminate(false);
            }

            ProgressBar progressBar = ConflictCopyListener.this.$folderProgress.element;
            if (progressBar != null) {
               // Casting truncates toward zero, so 99.9 shows as 99 on the bar.
               progressBar.setProgress((int)percent);
               return Unit.INSTANCE;
            }

            return Unit.INSTANCE;
         }

         @Override
         public final Continuation create(Object value, Continuation completion) {
            Continuation continuation = new FileProgressTask(completion);
            return continuation;
         }

         @Override
         public Object invoke(Object scope, Object completion) {
            return ((FileProgressTask)this.create(scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
         }
      }
      CoroutineUtils.launch(FileUtilsKt.uiScope, null, 0, new FileProgressTask(null), 3, null);
   }

   @Override
   public void onConflict(DocumentFile file, FileCallback.FileConflictAction cause) {
      // Passes $folder, not the conflicting file, together with the cause and this listener, so
      // the dialog helper can reach the callback that raised the conflict.
      FileUtilsKt.showFileConflictDialog(this.$context, this.$folder, cause, this);
   }

   @Override
   public void onCompleted(Object step) {
      // Same overall-progress logic as CopyCompletedTask, reading the captured values from the
      // enclosing listener instead of its own fields.
      final class FileCompletedTask extends SuspendLambda implements Function2<Object, Object, Object> {
         public FileCompletedTask(Continuation<? super FileCompletedTask> completion) {
            super(2, (Continuation) completion);
         }

         @Override
         public final Object invokeSuspend(Object $result) {
            CoroutineUtils.throwOnFailure($result);
            // Multiply first so integer division keeps precision: index 0 of 4 gives 100 / 4 = 25.
            // An empty $files cannot reach this line, because its size is the divisor.
            int percent = 100 * (ConflictCopyListener.this.$index + 1) / ConflictCopyListener.this.$files.size();
            TextView overallText = ConflictCopyListener.this.$overallText.element;
            if (overallText != null) {
               overallText.setText("Overall: " + percent + '%');
            }

            ProgressBar overallProgress = ConflictCopyListener.this.$overallProgress.element;
            if (overallProgress != null) {
               // Clears indeterminate mode so that setProgress below takes effect.
               overallProgress.setIndeterminate(false);
            }

            ProgressBar progressBar = ConflictCopyListener.this.$overallProgress.element;
            if (progressBar != null) {
               progressBar.setProgress(percent);
            }

            // True only for the final position, such as index 3 of 4; that task alone dismisses
            // the dialog, shows the result toast for the whole list and finishes the fragment.
            if (ConflictCopyListener.this.$index + 1 >= ConflictCopyListener.this.$files.size()) {
               AlertDialogBuilder dialog = ConflictCopyListener.this.$dialog.element;
               if (dialog != null) {
                  dialog.dismiss();
               }

               FileUtilsKt.showCopyResultToast(ConflictCopyListener.this.$files, ConflictCopyListener.this.$context);
               FileUtilsKt.startAndFinish(ConflictCopyListener.this.$homeFragment);
            }

            return Unit.INSTANCE;
         }

         @Override
         public final Continuation create(Object value, Continuation completion) {
            Continuation continuation = new FileCompletedTask(completion);
            return continuation;
         }

         @Override
         public Object invoke(Object scope, Object completion) {
            return ((FileCompletedTask)this.create(scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
         }
      }
      // Every completion, not only the last one, launches this task, so the overall bar moves once
      // per finished entry.
      CoroutineUtils.launch(FileUtilsKt.uiScope, null, 0, new FileCompletedTask(null), 3, null);
   }
}
