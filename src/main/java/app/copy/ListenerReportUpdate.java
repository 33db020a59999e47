/*
 * Shows one progress report for the current file in both the status text and the per-file bar.
 * CopyListenerWithLog launches one instance per onReport call and copies the progress value in, so
 * a later report cannot change an earlier one.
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
    c = "com.example.app.utils.file.FileUtilsKt$copy$1$2$1$onReport$1",
    f = "FileUtils.kt",
    l = {},
    m = "invokeSuspend"
)
public final class ListenerReportUpdate extends SuspendLambda implements Function2<Object, Object, Object> {
   public final ObjectRef<TextView> statusRef;
   // Treated as a percentage; the text and the bar both receive its integer part.
   public final float progress;
   public final ObjectRef<ProgressBar> progressBarRef;

   @Override
   public Object invoke(Object value, Object completion) {
      // Creates a new instance bound to completion and runs it immediately with Unit.
      ListenerReportUpdate lambda = new ListenerReportUpdate(this.statusRef, this.progress, this.progressBarRef, (Continuation)completion);
      Unit unit = Unit.INSTANCE;
      lambda.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineUtils.throwOnFailure(result);
      TextView status = this.statusRef.element;
      if (status != null) {
         // The cast truncates toward zero, so 42.9 shows as "Current file: 42%".
         status.setText(new StringBuilder("Current file: ").append((int)this.progress).append('%').toString());
      }

      ProgressBar progressBar = this.progressBarRef.element;
      if (progressBar != null) {
         // Cleared on every report, so a report also ends the spinning state CopyDialogStarter
         // set, even if no start step ran before it.
         progressBar.setIndeterminate(false);
      }

      progressBar = this.progressBarRef.element;
      if (progressBar != null) {
         // The bar gets the same truncated value as the text.
         progressBar.setProgress((int)this.progress);
      }

      return Unit.INSTANCE;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      // Copies the holders and the progress value into a new instance for the given completion.
      return (Continuation)(new ListenerReportUpdate(this.statusRef, this.progress, this.progressBarRef, (Continuation)completion));
   }

   public ListenerReportUpdate(ObjectRef<TextView> statusRef, float progress, ObjectRef<ProgressBar> progressBarRef, Continuation<? super ListenerReportUpdate> completion) {
      super(2, (Continuation)completion);
      this.statusRef = statusRef;
      this.progress = progress;
      this.progressBarRef = progressBarRef;
   }
}
