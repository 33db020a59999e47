/*
 * Coroutine body that sets the folder row to a waiting state: a "Starting folder copy" label and
 * an indeterminate bar. DocumentFolderCopyListener.onPrepare launches it on uiScope, and later
 * start and report tasks switch the bar back to a fixed value.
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
   c = "com.example.fileexplorer.utils.file.FileUtilsKt$copy$1$2$8$onPrepare$1"
)
public final class CopyStartTask extends SuspendLambda implements Function2<Object, Object, Object> {
   // Shared boxes read at run time; if either still holds null, that half of the update is
   // skipped.
   public final Ref.ObjectRef<TextView> $folderText;
   public final Ref.ObjectRef<ProgressBar> $folderProgress;

   public CopyStartTask(Ref.ObjectRef<TextView> folderText, Ref.ObjectRef<ProgressBar> folderProgress, Continuation<? super CopyStartTask> completion) {
      super(2, (Continuation) completion);
      this.$folderText = folderText;
      this.$folderProgress = folderProgress;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      CoroutineUtils.throwOnFailure($result);
      TextView folderText = this.$folderText.element;
      if (folderText != null) {
         folderText.setText("Starting folder copy");
      }

      ProgressBar folderProgress = this.$folderProgress.element;
      if (folderProgress != null) {
         // Indeterminate, because no file count or percent is known at this point.
         folderProgress.setIndeterminate(true);
      }

      return Unit.INSTANCE;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      Continuation continuation = new CopyStartTask(this.$folderText, this.$folderProgress, completion);
      return continuation;
   }

   @Override
   public Object invoke(Object scope, Object completion) {
      return ((CopyStartTask)this.create(scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }
}
