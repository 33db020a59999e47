/*
 * Builds and shows the copy progress dialog, then publishes the dialog and its four progress views
 * through ObjectRef holders so the listener callbacks can update them later. The dialog is made
 * non-cancelable, and its Cancel button handler is given the copy thread. Each view gets its
 * starting state before it is stored: the overall text reads 0%, the status reads "Starting", the
 * per-file bar is indeterminate and the overall bar is determinate.
 */
package app.copy;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sollatec.betterfileexplorer.R;

import w5.CoroutineUtils;

import com.afollestad.materialdialogs.customview.DialogCustomViewExtKt;

import s1.AlertDialogBuilder;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref.ObjectRef;

@DebugMetadata(
    c = "com.example.app.utils.file.FileUtilsKt$copy$1$1",
    f = "FileUtils.kt",
    l = {},
    m = "invokeSuspend"
)
public final class CopyDialogStarter extends SuspendLambda implements Function2<Object, Object, Object> {
   // Filled last, after show, so a non-null dialog here means it is already on screen.
   public final ObjectRef<AlertDialogBuilder> dialogRef;
   public final Context context;
   // Handed only to the Cancel button handler.
   public final Thread thread;
   public final ObjectRef<TextView> overallStatusRef;
   public final ObjectRef<TextView> statusRef;
   public final ObjectRef<ProgressBar> fileProgressRef;
   public final ObjectRef<ProgressBar> overallProgressRef;

   @Override
   public Object invoke(Object value, Object completion) {
      CopyDialogStarter lambda = (CopyDialogStarter)(Continuation)this.create(value, (Continuation)completion);
      Unit unit = Unit.INSTANCE;
      lambda.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineUtils.throwOnFailure(result);
      AlertDialogBuilder dialog = new s1.d_2(this.context, null, 2);
      dialog.cancelable(false);
      // the trailing numbers are Kotlin default-argument masks
      AlertDialogBuilder.negativeButton$default(dialog, android.R.string.cancel, null, new CancelThreadOnDismiss(this.thread), 2);
      // Inflates the progress layout into the dialog; every lookup below reads from that custom
      // view, so this step must come first.
      DialogCustomViewExtKt.customView(dialog.dialog, R.layout.dialog_copy_progress, null, false, false, false, false);
      // Each findViewById result is cast straight to TextView or ProgressBar. The layout must
      // contain these ids with these types, or the casts and setText calls throw.
      View overallStatusView = DialogCustomViewExtKt.getCustomView(dialog.dialog).findViewById(R.id.tvOverallProgressStatus);
      ((TextView)overallStatusView).setText("Overall: 0%");
      // Each view is stored in its holder right after it is set up, which is where the update
      // coroutines read it from.
      this.overallStatusRef.element = (TextView)overallStatusView;
      View statusView = DialogCustomViewExtKt.getCustomView(dialog.dialog).findViewById(R.id.tvProgressStatus);
      ((TextView)statusView).setText("Starting");
      this.statusRef.element = (TextView)statusView;
      View fileProgressView = DialogCustomViewExtKt.getCustomView(dialog.dialog).findViewById(R.id.progressCopy);
      ((ProgressBar)fileProgressView).setIndeterminate(true);
      this.fileProgressRef.element = (ProgressBar)fileProgressView;
      View overallProgressView = DialogCustomViewExtKt.getCustomView(dialog.dialog).findViewById(R.id.overallProgressCopy);
      ((ProgressBar)overallProgressView).setIndeterminate(false);
      this.overallProgressRef.element = (ProgressBar)overallProgressView;
      // dialogRef is set only after show, so code that dismisses through the holder never meets an
      // unshown dialog.
      dialog.show();
      this.dialogRef.element = dialog;
      return Unit.INSTANCE;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      // Copies the captured holders, context and thread into a new instance bound to completion.
      return (Continuation)(new CopyDialogStarter(this.dialogRef, this.context, this.thread, this.overallStatusRef, this.statusRef, this.fileProgressRef, this.overallProgressRef, (Continuation)completion));
   }

   public CopyDialogStarter(ObjectRef<AlertDialogBuilder> dialogRef, Context context, Thread thread, ObjectRef<TextView> overallStatusRef, ObjectRef<TextView> statusRef, ObjectRef<ProgressBar> fileProgressRef, ObjectRef<ProgressBar> overallProgressRef, Continuation<? super CopyDialogStarter> completion) {
      super(2, (Continuation)completion);
      this.dialogRef = dialogRef;
      this.context = context;
      this.thread = thread;
      this.overallStatusRef = overallStatusRef;
      this.statusRef = statusRef;
      this.fileProgressRef = fileProgressRef;
      this.overallProgressRef = overallProgressRef;
   }
}
