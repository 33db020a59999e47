/*
 * Coroutine body that advances the overall copy indicator when one entry of $files finishes, and
 * closes out the whole operation after the last entry. It reads the shared text, bar and dialog
 * boxes when it runs and turns the entry's position into a whole percent for the overall text and
 * bar. When the entry is the final one, it dismisses the dialog, shows the result toast for the
 * full list and hands the fragment to startAndFinish. create and invoke let whoever starts the
 * task get a fresh copy, bound to its own continuation, and run it.
 */
package app.copy;

import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.home.HomeFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

import androidx.documentfile.provider.DocumentFile;
import s1.AlertDialogBuilder;
import w5.CoroutineUtils;

import java.util.List;

@DebugMetadata(
   f = "FileUtils.kt",
   l = {},
   i = {},
   s = {},
   n = {},
   m = "invokeSuspend",
   c = "com.example.fileexplorer.utils.file.FileUtilsKt$copy$1$2$9$onCompleted$1"
)
public final class AltCopyCompletedTask extends SuspendLambda implements Function2<Object, Object, Object> {
   // Zero-based position of the finished entry in $files; with the list size it decides both the
   // percent and whether this entry is the last one.
   public final int $index;
   public final List<DocumentFile> $files;
   // Shared boxes: each view or dialog is read from element when the task runs, so a box still
   // holding null just skips that update.
   public final Ref.ObjectRef<TextView> $overallText;
   public final Ref.ObjectRef<ProgressBar> $overallProgress;
   public final Ref.ObjectRef<AlertDialogBuilder> $dialog;
   public final Context $context;
   public final HomeFragment $homeFragment;

   public AltCopyCompletedTask(int index, List<? extends DocumentFile> files, Ref.ObjectRef<TextView> overallText, Ref.ObjectRef<ProgressBar> overallProgress, Ref.ObjectRef<AlertDialogBuilder> dialog, Context context, HomeFragment homeFragment, Continuation<? super AltCopyCompletedTask> completion) {
      super(2, (Continuation) completion);
      this.$index = index;
      this.$files = (List<DocumentFile>) files;
      this.$overallText = overallText;
      this.$overallProgress = overallProgress;
      this.$dialog = dialog;
      this.$context = context;
      this.$homeFragment = homeFragment;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      CoroutineUtils.throwOnFailure($result);
      // Multiplying before dividing keeps integer precision: index 1 of 3 gives 200 / 3 = 66,
      // while (1 + 1) / 3 would already be 0. $files must not be empty, since its size is the
      // divisor.
      int percent = 100 * (this.$index + 1) / this.$files.size();
      TextView overallText = this.$overallText.element;
      if (overallText != null) {
         overallText.setText("Overall: " + percent + '%');
      }

      ProgressBar overallProgress = this.$overallProgress.element;
      if (overallProgress != null) {
         // An Android ProgressBar ignores setProgress while it is indeterminate, so this has to
         // come before the value is set.
         overallProgress.setIndeterminate(false);
      }

      ProgressBar progressBar = this.$overallProgress.element;
      if (progressBar != null) {
         progressBar.setProgress(percent);
      }

      // Only the task for the last position, such as index 2 of 3, ends the operation; earlier
      // entries stop after the progress update.
      if (this.$index + 1 >= this.$files.size()) {
         AlertDialogBuilder dialog = this.$dialog.element;
         if (dialog != null) {
            dialog.dismiss();
         }

         FileUtilsKt.showCopyResultToast(this.$files, this.$context);
         FileUtilsKt.startAndFinish(this.$homeFragment);
      }

      return Unit.INSTANCE;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      Continuation continuation = new AltCopyCompletedTask(this.$index, this.$files, this.$overallText, this.$overallProgress, this.$dialog, this.$context, this.$homeFragment, completion);
      return continuation;
   }

   @Override
   public Object invoke(Object scope, Object completion) {
      return ((AltCopyCompletedTask)this.create(scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }
}
