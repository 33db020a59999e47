/*
 * Advances the overall copy progress when one file of a batch finishes, and closes out the whole
 * batch after the last file. CopyListener launches it from onCompleted with that file's position
 * in the list. The views and dialog arrive through ObjectRef holders that CopyDialogStarter fills,
 * so each read is null-checked. When the final index completes, it dismisses the dialog, shows the
 * result toast and calls startAndFinish on the fragment, in that order.
 */
package app.copy;

import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.home.HomeFragment;

import w5.CoroutineUtils;

import s1.AlertDialogBuilder;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref.ObjectRef;

import androidx.documentfile.provider.DocumentFile;

@DebugMetadata(
    c = "com.example.app.utils.file.FileUtilsKt$copy$1$2$2$onCompleted$1",
    f = "FileUtils.kt",
    l = {},
    m = "invokeSuspend"
)
public final class CompletedUpdate extends SuspendLambda implements Function2<Object, Object, Object> {
   // Zero-based position of the file that just completed within files.
   public final int index;
   public final List<DocumentFile> files;
   // Holders shared with CopyDialogStarter; element stays null until that dialog has been built.
   public final ObjectRef<TextView> overallStatusRef;
   public final ObjectRef<ProgressBar> overallProgressRef;
   public final ObjectRef<AlertDialogBuilder> dialogRef;
   public final Context context;
   public final HomeFragment homeFragment;

   @Override
   public Object invoke(Object value, Object completion) {
      // Makes a fresh instance bound to completion, runs its body at once with Unit as the resume
      // value, and returns Unit.
      CompletedUpdate lambda = (CompletedUpdate)(Object)this.create(value, (Continuation)completion);
      Unit unit = Unit.INSTANCE;
      lambda.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineUtils.throwOnFailure(result);
      // Counts this file as done and scales to 0–100 with integer division: index 0 of 3 files
      // gives 100/3 = 33, and index 2 gives 300/3 = 100. files must be non-empty, because its size
      // is the divisor.
      int percent = (this.index + 1) * 100 / this.files.size();
      TextView overallStatus = this.overallStatusRef.element;
      if (overallStatus != null) {
         overallStatus.setText("Overall: " + percent + '%');
      }

      // The bar leaves indeterminate mode before its progress is set; the holder is then read
      // again for the second call.
      ProgressBar overallProgress = this.overallProgressRef.element;
      if (overallProgress != null) {
         overallProgress.setIndeterminate(false);
      }

      overallProgress = this.overallProgressRef.element;
      if (overallProgress != null) {
         overallProgress.setProgress(percent);
      }

      // Only the last index triggers teardown; earlier completions just move the overall bar and
      // text.
      if (this.index + 1 >= this.files.size()) {
         AlertDialogBuilder dialog = this.dialogRef.element;
         if (dialog != null) {
            dialog.dismiss();
         }

         // The toast is shown before startAndFinish, so the fragment hand-off is the final step.
         FileUtilsKt.showCopyResultToast(this.files, this.context);
         FileUtilsKt.startAndFinish(this.homeFragment);
      }

      return Unit.INSTANCE;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      // Copies every captured field into a new instance tied to the given completion; separate
      // runs share state only through the ObjectRef holders.
      return (Continuation)(new CompletedUpdate(this.index, this.files, this.overallStatusRef, this.overallProgressRef, this.dialogRef, this.context, this.homeFragment, (Continuation)completion));
   }

   public CompletedUpdate(int index, List<? extends DocumentFile> files, ObjectRef<TextView> overallStatusRef, ObjectRef<ProgressBar> overallProgressRef, ObjectRef<AlertDialogBuilder> dialogRef, Context context, HomeFragment homeFragment, Continuation<? super CompletedUpdate> completion) {
      super(2, (Continuation)completion);
      this.index = index;
      this.files = (List<DocumentFile>)files;
      this.overallStatusRef = overallStatusRef;
      this.overallProgressRef = overallProgressRef;
      this.dialogRef = dialogRef;
      this.context = context;
      this.homeFragment = homeFragment;
   }
}
