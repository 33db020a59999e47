/*
 * Runs on FileUtilsKt.uiScope when a logged copy fails: it dismisses the shared progress dialog if
 * one has been published and writes the error code to the Android error log. CopyListenerWithLog
 * launches it from onFailed.
 */
package app.copy;

import android.util.Log;

import com.anggrayudi.storage.callback.FileCallback;

import w5.CoroutineUtils;

import s1.AlertDialogBuilder;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref.ObjectRef;

@DebugMetadata(
    c = "com.example.app.utils.file.FileUtilsKt$copy$1$2$1$onFailed$1",
    f = "FileUtils.kt",
    l = {},
    m = "invokeSuspend"
)
public final class ListenerFailedLog extends SuspendLambda implements Function2<Object, Object, Object> {
   public final ObjectRef<AlertDialogBuilder> dialogRef;
   // Logged through toString, so it must be non-null.
   public final FileCallback.ErrorCode error;

   @Override
   public Object invoke(Object value, Object completion) {
      // Builds the new instance directly instead of through create; both give the same captured
      // values.
      ListenerFailedLog lambda = new ListenerFailedLog(this.dialogRef, this.error, (Continuation)completion);
      Unit unit = Unit.INSTANCE;
      lambda.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineUtils.throwOnFailure(result);
      // Null when the failure arrives before CopyDialogStarter has published the dialog, in which
      // case there is nothing to close.
      AlertDialogBuilder dialog = this.dialogRef.element;
      if (dialog != null) {
         dialog.dismiss();
      }

      // Uses "Copy failed" as the log tag and the error code's text as the message.
      Log.e("Copy failed", this.error.toString());
      return Unit.INSTANCE;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      return (Continuation)(new ListenerFailedLog(this.dialogRef, this.error, (Continuation)completion));
   }

   public ListenerFailedLog(ObjectRef<AlertDialogBuilder> dialogRef, FileCallback.ErrorCode error, Continuation<? super ListenerFailedLog> completion) {
      super(2, (Continuation)completion);
      this.dialogRef = dialogRef;
      this.error = error;
   }
}
