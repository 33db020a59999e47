/*
 * Plays the same role as CopyListener for one file of a batch, but logs on start and on conflict
 * and handles failure itself. Start, report and completion go to ListenerStartUpdate,
 * ListenerReportUpdate and ListenerCompletedUpdate in FileUtilsKt.uiScope. A failure launches
 * ListenerFailedLog, which dismisses the shared dialog and logs the error code. Conflicts open the
 * conflict dialog for the captured file.
 */
package app.copy;

import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.home.HomeFragment;

import com.anggrayudi.storage.callback.FileCallback;

import w5.CoroutineUtils;

import s1.AlertDialogBuilder;

import java.util.List;

import kotlin.jvm.internal.Ref.ObjectRef;

import logging.Logger;

import androidx.documentfile.provider.DocumentFile;

public final class CopyListenerWithLog implements FileCallback {
   public final ObjectRef<TextView> statusRef;
   public final ObjectRef<ProgressBar> fileProgressRef;
   public final ObjectRef<AlertDialogBuilder> dialogRef;
   public final Context context;
   public final DocumentFile file;
   public final int index;
   public final List<DocumentFile> files;
   public final ObjectRef<TextView> overallStatusRef;
   public final ObjectRef<ProgressBar> overallProgressRef;
   public final HomeFragment homeFragment;

   /**
    * On failure only the dialog is closed and the error logged. No toast is shown and
    * startAndFinish is not called, unlike the last-file completion path.
    */
   @Override
   public void onFailed(ErrorCode error) {
      CoroutineUtils.launch$default(FileUtilsKt.uiScope, null, 0, new ListenerFailedLog(this.dialogRef, error, null), 3, null);
   }

   /**
    * Each completion carries this listener's index; the launched step decides whether this was the
    * last file.
    */
   @Override
   public void onCompleted(Object file) {
      CoroutineUtils.launch$default(FileUtilsKt.uiScope, null, 0, new ListenerCompletedUpdate(this.index, this.files, this.overallStatusRef, this.overallProgressRef, this.dialogRef, this.context, this.homeFragment, null), 3, null);
   }

   /**
    * Logs before launching the reset, and returns the same 1000 millisecond report interval as
    * CopyListener.
    */
   @Override
   public long onStart(Object file) {
      Logger.debug("start");
      CoroutineUtils.launch$default(FileUtilsKt.uiScope, null, 0, new ListenerStartUpdate(this.statusRef, this.fileProgressRef, null), 3, null);
      return 1000L;
   }

   /**
    * The launched step truncates progress to an int; totalSize and totalFiles are ignored.
    */
   @Override
   public void onReport(float progress, long totalSize, int totalFiles) {
      CoroutineUtils.launch$default(FileUtilsKt.uiScope, null, 0, new ListenerReportUpdate(this.statusRef, progress, this.fileProgressRef, null), 3, null);
   }

   /**
    * The captured file, not fileItem, goes to the dialog together with this listener.
    */
   @Override
   public void onConflict(DocumentFile fileItem, FileConflictAction callback) {
      Logger.debug("Conflict");
      FileUtilsKt.showFileConflictDialog(this.context, this.file, callback, (FileCallback)this);
   }

   @Override
   public void onPrepare() {
      // onPrepare and onCheckFreeSpace keep the interface defaults.
      FileCallback.DefaultImpls.onPrepare((FileCallback)this);
   }

   @Override
   public boolean onCheckFreeSpace(long bytesRead, long totalSize) {
      return FileCallback.DefaultImpls.onCheckFreeSpace((FileCallback)this, bytesRead, totalSize);
   }

   public CopyListenerWithLog(ObjectRef<TextView> statusRef, ObjectRef<ProgressBar> fileProgressRef, ObjectRef<AlertDialogBuilder> dialogRef, Context context, DocumentFile file, int index, List<? extends DocumentFile> files, ObjectRef<TextView> overallStatusRef, ObjectRef<ProgressBar> overallProgressRef, HomeFragment homeFragment) {
      this.statusRef = statusRef;
      this.fileProgressRef = fileProgressRef;
      this.dialogRef = dialogRef;
      this.context = context;
      this.file = file;
      this.index = index;
      this.files = (List<DocumentFile>)files;
      this.overallStatusRef = overallStatusRef;
      this.overallProgressRef = overallProgressRef;
      this.homeFragment = homeFragment;
   }
}
