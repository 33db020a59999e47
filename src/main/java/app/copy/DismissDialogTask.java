/*
 * Coroutine body that dismisses the copy progress dialog, if the shared box holds one, and then
 * calls startAndFinish on the fragment. CopyFailedTask launches it on uiScope as the second step
 * after its error toast.
 */
package app.copy;

import app.home.HomeFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

import s1.AlertDialogBuilder;
import w5.CoroutineUtils;

@DebugMetadata(
   f = "FileUtils.kt",
   l = {},
   i = {},
   s = {},
   n = {},
   m = "invokeSuspend",
   c = "com.example.fileexplorer.utils.file.FileUtilsKt$copy$1$2$8$onFailed$1$1"
)
public final class DismissDialogTask extends SuspendLambda implements Function2<Object, Object, Object> {
   // Read from element at run time; null means no dialog has been stored, and dismissal is
   // skipped.
   public final Ref.ObjectRef<AlertDialogBuilder> $dialog;
   public final HomeFragment $homeFragment;

   public DismissDialogTask(Ref.ObjectRef<AlertDialogBuilder> dialog, HomeFragment homeFragment, Continuation<? super DismissDialogTask> completion) {
      super(2, (Continuation) completion);
      this.$dialog = dialog;
      this.$homeFragment = homeFragment;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      CoroutineUtils.throwOnFailure($result);
      AlertDialogBuilder dialog = this.$dialog.element;
      if (dialog != null) {
         dialog.dismiss();
      }

      // Runs on both paths, with or without a dialog, so the fragment step always follows a
      // failure.
      FileUtilsKt.startAndFinish(this.$homeFragment);
      return Unit.INSTANCE;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      Continuation continuation = new DismissDialogTask(this.$dialog, this.$homeFragment, completion);
      return continuation;
   }

   @Override
   public Object invoke(Object scope, Object completion) {
      return ((DismissDialogTask)this.create(scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }
}
