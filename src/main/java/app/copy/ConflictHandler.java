/*
 * Turns the index passed to its three-argument invoke into a ConflictResolution and resumes the
 * coroutine waiting in the given ResolutionHolder with it. The index is read as an ordinal of
 * ConflictResolution, so the choices must be offered in the order REPLACE, CREATE_NEW, SKIP.
 */
package app.copy;

import androidx.documentfile.provider.DocumentFile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.home.ToastKt;
import kotlin.jvm.functions.Function3;

public final class ConflictHandler extends t9.h_2 implements Function3 {
    public final FileCopyController.ResolutionHolder holder;
    public final Context context;
    public final FileCopyController controller;
    public final DocumentFile target;


    @Override
    public Object invoke(Object dialog, Object index, Object text) {
        int selectedIndex = ((Number) index).intValue();
        // An index outside 0 to 2 throws ArrayIndexOutOfBoundsException before the continuation is
        // resumed.
        FileCopyController.ConflictResolution resolution = FileCopyController.ConflictResolution.values()[selectedIndex];
        FileCopyController.ResolutionHolder holder = this.holder;



        holder.continuation.resumeWith(resolution);
        if (resolution == FileCopyController.ConflictResolution.SKIP) {
            Context context = this.context;
            ToastKt.postToast(context, "Skipped duplicate file", new Handler(Looper.getMainLooper()));
            // Skipping also calls copyChunk for the target with zero offset, zero length and
            // isLast true.
            this.controller.copyChunk(this.target, 0, 0, true);
        }


        return i9.k_2.a;
    }

    public ConflictHandler(FileCopyController.ResolutionHolder holder, Context context, FileCopyController controller, DocumentFile target) {
        super(3);
        this.holder = holder;
        this.context = context;
        this.controller = controller;
        this.target =  target;
    }
}
