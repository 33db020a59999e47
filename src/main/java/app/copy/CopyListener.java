/*
 * Receives the storage library's callbacks for copying one file of a batch and hands each to
 * FileUtilsKt.uiScope as a small coroutine: StartUpdate on start, ReportUpdate on progress and
 * CompletedUpdate on completion. It carries the file's index and the whole list so the completion
 * step can compute overall progress and detect the last file. Conflicts go to a conflict dialog.
 * Preparation, the free-space check and failures keep the interface defaults.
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

import androidx.documentfile.provider.DocumentFile;

public final class CopyListener implements FileCallback {
   public final ObjectRef<TextView> statusRef;
   public final ObjectRef<ProgressBar> fileProgressRef;
   public final Context context;
   /**
    * The file this listener was created for; onConflict passes it, not the conflicting item, to
    * the dialog.
    */
   public final DocumentFile file;
   /**
    * Position of this file in files; it is forwarded unchanged to CompletedUpdate.
    */
   public final int index;
   public final List<DocumentFile> files;
   public final ObjectRef<TextView> overallStatusRef;
   public final ObjectRef<ProgressBar> overallProgressRef;
   public final ObjectRef<AlertDialogBuilder> dialogRef;
   public final HomeFragment homeFragment;

   /**
    * The completed object is ignored; only the captured index decides how far overall progress
    * moves.
    */
   @Override
   public void onCompleted(Object file) {
      // 3 marks the context and start arguments as defaults
      CoroutineUtils.launch$default(FileUtilsKt.uiScope, null, 0, new CompletedUpdate(this.index, this.files, this.overallStatusRef, this.overallProgressRef, this.dialogRef, this.context, this.homeFragment, null), 3, null);
   }

   /**
    * Resets the per-file display, then returns 1000, which the storage library uses as the
    * interval in milliseconds between onReport calls.
    */
   @Override
   public long onStart(Object file) {
      CoroutineUtils.launch$default(FileUtilsKt.uiScope, null, 0, new StartUpdate(this.statusRef, this.fileProgressRef, null), 3, null);
      return 1000L;
   }

   /**
    * Only progress is forwarded; totalSize and totalFiles are dropped, and each report launches
    * its own coroutine.
    */
   @Override
   public void onReport(float progress, long totalSize, int totalFiles) {
      CoroutineUtils.launch$default(FileUtilsKt.uiScope, null, 0, new ReportUpdate(this.statusRef, progress, this.fileProgressRef, null), 3, null);
   }

   /**
    * Hands the library's action callback and this listener to the conflict dialog.
    */
   @Override
   public void onConflict(DocumentFile fileItem, FileConflictAction callback) {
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

   /**
    * Nothing here touches dialogRef, so on failure the progress dialog stays open.
    */
   @Override
   public void onFailed(ErrorCode error) {
      FileCallback.DefaultImpls.onFailed((FileCallback)this, error);
   }

   public CopyListener(ObjectRef<TextView> statusRef, ObjectRef<ProgressBar> fileProgressRef, Context context, DocumentFile file, int index, List<? extends DocumentFile> files, ObjectRef<TextView> overallStatusRef, ObjectRef<ProgressBar> overallProgressRef, ObjectRef<AlertDialogBuilder> dialogRef, HomeFragment homeFragment) {
      this.statusRef = statusRef;
      this.fileProgressRef = fileProgressRef;
      this.context = context;
      this.file = file;
      this.index = index;
      this.files = (List<DocumentFile>)files;
      this.overallStatusRef = overallStatusRef;
      this.overallProgressRef = overallProgressRef;
      this.dialogRef = dialogRef;
      this.homeFragment = homeFragment;
   }
}
