/*
 * Resets the current-file display when a new file starts: the status text goes to 0% and the
 * per-file bar becomes determinate at 0. CopyListenerWithLog launches it from onStart. The views
 * come from holders filled by CopyDialogStarter, so each is null-checked and skipped if the dialog
 * has not been built yet.
 */
package app.copy;

import android.widget.ProgressBar;
import android.widget.TextView;

import w5.CoroutineUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref.ObjectRef;

@DebugMetadata(
    c = "com.example.app.utils.file.FileUtilsKt$copy$1$2$1$onStart$1",
    f = "FileUtils.kt",
    l = {},
    m = "invokeSuspend"
)
public final class ListenerStartUpdate extends SuspendLambda implements Function2<Object, Object, Object> {
   public final ObjectRef<TextView> statusRef;
   public final ObjectRef<ProgressBar> progressBarRef;

   @Override
   public Object invoke(Object value, Object completion) {
      // Creates a new instance bound to completion and runs it at once.
      ListenerStartUpdate lambda = new ListenerStartUpdate(this.statusRef, this.progressBarRef, (Continuation)completion);
      Unit unit = Unit.INSTANCE;
      lambda.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineUtils.throwOnFailure(result);
      TextView status = this.statusRef.element;
      if (status != null) {
         // Overwrites the "Starting" text or the previous file's last percentage.
         status.setText("Current file: 0%");
      }

      ProgressBar progressBar = this.progressBarRef.element;
      if (progressBar != null) {
         // Ends the spinner CopyDialogStarter left on the per-file bar, so the 0 below is shown.
         progressBar.setIndeterminate(false);
      }

      progressBar = this.progressBarRef.element;
      if (progressBar != null) {
         // Starts each file from an empty bar, whatever the previous file reached.
         progressBar.setProgress(0);
      }

      return Unit.INSTANCE;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      // Copies both holders into a new instance for the given completion.
      return (Continuation)(new ListenerStartUpdate(this.statusRef, this.progressBarRef, (Continuation)completion));
   }

   public ListenerStartUpdate(ObjectRef<TextView> statusRef, ObjectRef<ProgressBar> progressBarRef, Continuation<? super ListenerStartUpdate> completion) {
      super(2, (Continuation)completion);
      this.statusRef = statusRef;
      this.progressBarRef = progressBarRef;
   }
}
