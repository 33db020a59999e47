/*
 * Turns the row picked in a folder-conflict list dialog into a FolderCallback.ConflictResolution
 * and confirms it on the waiting ParentFolderConflictAction. A SKIP choice also posts a toast
 * through a main-looper Handler and calls the listener's onCompleted for the folder with two zero
 * counts and true.
 */
package app.copy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.home.ToastKt;

import s1.AlertDialogBuilder;

import com.anggrayudi.storage.callback.FolderCallback;

import androidx.documentfile.provider.DocumentFile;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Objects;

public final class FolderConflictChoiceHandler extends Lambda implements Function3 {
    public final FolderCallback.ParentFolderConflictAction callbacks;
    public final Context context;
    public final boolean hasHeader;
    public final FolderCallback listener;
    public final DocumentFile folder;

    @Override
    public Object invoke(Object dialogArg, Object indexArg, Object textArg) {
        AlertDialogBuilder dialog = (AlertDialogBuilder) dialogArg;

        int which = ((Number) indexArg).intValue();
        Intrinsics.checkNotNullParameter(dialog, "$noName_0");

        CharSequence input = (CharSequence) textArg;
        Intrinsics.checkNotNullParameter(input, "$noName_2");

        // Without a header entry the list skips one resolution, so shift the index
        int newWhich = (!hasHeader && which > 0) ? (which + 1) : which;
        // ConflictResolution is indexed by ordinal. With hasHeader false, row 0 gives ordinal 0
        // and row 1 gives ordinal 2, so ordinal 1 cannot be chosen. With a header, the row is the
        // ordinal. A row past the last constant throws ArrayIndexOutOfBoundsException.
        FolderCallback.ConflictResolution selected = FolderCallback.ConflictResolution.values()[newWhich];
        FolderCallback.ParentFolderConflictAction conflict = callbacks;
        Objects.requireNonNull(conflict);
        Intrinsics.checkNotNullParameter(selected, "resolution");
        // Confirmation comes first, so the action receives every choice, SKIP included, before any
        // toast or completion call.
        conflict.confirmResolution(selected);

        if (selected == FolderCallback.ConflictResolution.SKIP) {
            Context ctx = context;
            Intrinsics.checkNotNullExpressionValue(ctx, "context");
            ToastKt.postToast(ctx, "Skipped duplicate folders & files", new Handler(Looper.getMainLooper()));
            listener.onCompleted(folder, 0, 0, true);
        }

        return Unit.INSTANCE;
    }

    public FolderConflictChoiceHandler(boolean hasHeader, FolderCallback.ParentFolderConflictAction callbacks, Context context,
                                 FolderCallback listener, DocumentFile folder) {
        // Arity 3 for Lambda, matching invoke's dialog, row and text arguments.
        super(3);
        this.hasHeader = hasHeader;
        this.callbacks = callbacks;
        this.context = context;
        this.listener = listener;
        this.folder = folder;
    }
}
