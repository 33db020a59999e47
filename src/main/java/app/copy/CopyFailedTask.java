/*
 * Coroutine body for a failed folder copy in DocumentFolderCopyListener. It posts an error toast
 * through a main-looper Handler, then launches DismissDialogTask on uiScope. That task closes the
 * progress dialog and calls startAndFinish. The dialog box and fragment are only carried through
 * to that follow-up task.
 */
package app.copy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.home.HomeFragment;
import app.home.ToastKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

import com.anggrayudi.storage.callback.FolderCallback;
import s1.AlertDialogBuilder;
import w5.CoroutineUtils;

@DebugMetadata(
   f = "FileUtils.kt",
   l = {},
   i = {},
   s = {},
   n = {},
   m = "invokeSuspend",
   c = "com.example.fileexplorer.utils.file.FileUtilsKt$copy$1$2$8$onFailed$1"
)
public final class CopyFailedTask extends SuspendLambda implements Function2<Object, Object, Object> {
   public final Context $context;
   // Library error code; string concatenation turns it into the text of the toast.
   public final FolderCallback.ErrorCode $error;
   public final Ref.ObjectRef<AlertDialogBuilder> $dialog;
   public final HomeFragment $homeFragment;

   public CopyFailedTask(Context context, FolderCallback.ErrorCode error, Ref.ObjectRef<AlertDialogBuilder> dialog, HomeFragment homeFragment, Continuation<? super CopyFailedTask> completion) {
      super(2, (Continuation) completion);
      this.$context = context;
      this.$error = error;
      this.$dialog = dialog;
      this.$homeFragment = homeFragment;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      CoroutineUtils.throwOnFailure($result);
      // The Handler is bound to the main looper, so the toast is queued on that thread whichever
      // thread runs this body.
      ToastKt.postToast(this.$context, "An error has occurred: " + this.$error, new Handler(Looper.getMainLooper()));
      // The dismissal is a separate launch, so it runs as its own task on uiScope after this body
      // returns.
      CoroutineUtils.launch(FileUtilsKt.uiScope, null, 0, new DismissDialogTask(this.$dialog, this.$homeFragment, null), 3, null);
      return Unit.INSTANCE;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      Continuation continuation = new CopyFailedTask(this.$context, this.$error, this.$dialog, this.$homeFragment, completion);
      return continuation;
   }

   @Override
   public Object invoke(Object scope, Object completion) {
      return ((CopyFailedTask)this.create(scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }
}
