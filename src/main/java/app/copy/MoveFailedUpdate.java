/*
 * Handles a failed folder operation on the second listener path in FileUtilsKt.uiScope. It posts a
 * toast containing the error code, dismisses the object in the shared dialog holder when one is
 * set, and passes the fragment to startAndFinish. No progress view is touched, and a single
 * failure ends the flow without waiting for the remaining folders.
 */
package app.copy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import core.NullChecks;
import w5.CoroutineUtils;
import app.home.HomeFragment;
import app.home.ToastKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import com.anggrayudi.storage.callback.FolderCallback;

@DebugMetadata(c = "com.examplesoft.betterfileexplorer.utils.file.FileUtilsKt$copy$1$2$5$onFailed$1", f = "FileUtils.kt", l = {}, m = "invokeSuspend")
public final class MoveFailedUpdate extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Context context;
    // Error code received by the listener's onFailed and shown in the toast.
    public final FolderCallback.ErrorCode error;
    public final Ref.ObjectRef<s1.d_2> dialog;
    public final HomeFragment fragment;

    @Override
    public Object invoke(Object scope, Object completion) {
        // Creates a new instance for the given continuation and resumes it with Unit.
        return ((MoveFailedUpdate) (Object) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    public MoveFailedUpdate(Context context, FolderCallback.ErrorCode error, Ref.ObjectRef<s1.d_2> dialog, HomeFragment fragment, Continuation<? super MoveFailedUpdate> continuation) {
        super(2, (Continuation) continuation);
        this.context = context;
        this.error = error;
        this.dialog = dialog;
        this.fragment = fragment;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // Keeps only the captured fields. The value argument plays no part.
        return (Continuation<Unit>) (Continuation) new MoveFailedUpdate(context, error, dialog, fragment, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineUtils.throwOnFailure(result);

        Context context = this.context;
        // stringPlus joins the fixed prefix with the string form of the error.
        String message = NullChecks.stringPlus("An error has occurred: ", error);
        // A Handler on the main Looper is handed to postToast.
        ToastKt.postToast(context, message, new Handler(Looper.getMainLooper()));

        s1.d_2 alertDialogBuilder = dialog.element;
        if (alertDialogBuilder != null) {
            alertDialogBuilder.dismiss();
        }
        // Runs after the dismissal, in the same order as the completion path.
        FileUtilsKt.startAndFinish(fragment);

        return Unit.INSTANCE;
    }
}
