/*
 * Coroutine body that shows one folder-copy progress report: a truncated percent, plus a remaining
 * count worked out from the number of files done and the listener's totalFiles. It writes both to
 * the folder text and sets the folder bar to the same whole percent.
 * DocumentFolderCopyListener.onReport launches one instance per report.
 */
package app.copy;

import android.widget.ProgressBar;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

import w5.CoroutineUtils;

@DebugMetadata(
   f = "FileUtils.kt",
   l = {},
   i = {},
   s = {},
   n = {},
   m = "invokeSuspend",
   c = "com.example.fileexplorer.utils.file.FileUtilsKt$copy$1$2$8$onReport$1"
)
public final class CopyProgressTask extends SuspendLambda implements Function2<Object, Object, Object> {
   public final Ref.ObjectRef<TextView> $folderText;
   // Progress value from the report, carried as a float and truncated only when it is shown.
   public final float $percent;
   // Files copied so far; subtracted from totalFiles to give the remaining count.
   public final int $done;
   // Read when the task runs rather than at launch, so the remaining count uses whatever
   // totalFiles the start task has stored by then.
   public final DocumentFolderCopyListener $listener;
   public final Ref.ObjectRef<ProgressBar> $folderProgress;

   public CopyProgressTask(Ref.ObjectRef<TextView> folderText, float percent, int done, DocumentFolderCopyListener listener, Ref.ObjectRef<ProgressBar> folderProgress, Continuation<? super CopyProgressTask> completion) {
      super(2, (Continuation) completion);
      this.$folderText = folderText;
      this.$percent = percent;
      this.$done = done;
      this.$listener = listener;
      this.$folderProgress = folderProgress;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      CoroutineUtils.throwOnFailure($result);
      TextView folderText = this.$folderText.element;
      if (folderText != null) {
         // Percent is truncated for both text and bar: 57.9 with $done 12 and totalFiles 40 gives
         // "Current folder: 57% | Remaining: 28/40".
         folderText.setText("Current folder: " + (int)this.$percent + "% | Remaining: " + (this.$listener.totalFiles - this.$done) + '/' + this.$listener.totalFiles);
      }

      ProgressBar folderProgress = this.$folderProgress.element;
      if (folderProgress != null) {
         // Clears the waiting state left by the prepare task; an Android ProgressBar ignores
         // setProgress while indeterminate.
         folderProgress.setIndeterminate(false);
      }

      ProgressBar progressBar = this.$folderProgress.element;
      if (progressBar != null) {
         // Same truncation as the text, so the bar and label show the same whole number.
         progressBar.setProgress((int)this.$percent);
      }

      return Unit.INSTANCE;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      Continuation continuation = new CopyProgressTask(this.$folderText, this.$percent, this.$done, this.$listener, this.$folderProgress, completion);
      return continuation;
   }

   @Override
   public Object invoke(Object scope, Object completion) {
      return ((CopyProgressTask)this.create(scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }
}
