/*
 * Handles a pick from a list dialog for one file conflict. It sets that conflict's resolution from
 * the picked index and adds it to the shared resolved list. If applyAll is set, it copies the same
 * resolution onto every remaining conflict, adds them all and confirms the whole list through the
 * callback. Otherwise it hands the remaining conflicts back to FileUtilsKt.askSolution along with
 * the resolved list built so far, so that list grows across successive prompts. The applyAll flag
 * is a shared mutable holder that is read only when a pick arrives.
 */
package app.copy;

import android.content.Context;

import com.anggrayudi.storage.callback.FileCallback;
import com.anggrayudi.storage.callback.FolderCallback;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Ref;
import kotlin.jvm.functions.Function3;

public final class ConflictChoiceHandler extends t9.h_2 implements Function3 {
    public final FolderCallback.FileConflict conflict;
    public final List<FolderCallback.FileConflict> resolved;
    public final Ref.BooleanRef applyAll;
    public final List<FolderCallback.FileConflict> remaining;
    public final FolderCallback.FolderContentConflictAction callback;
    public final Context context;

    @Override
    public Object invoke(Object dialogObj, Object idx, Object what) {
        s1.d_2 dialog = (s1.d_2) dialogObj;
        int index = ((Number) idx).intValue();
        CharSequence text = (CharSequence) what;
        k2.p_2.f(dialog, "$noName_0");
        k2.p_2.f(text, "$noName_2");
        FolderCallback.FileConflict current = conflict;
        // The picked index maps straight onto ConflictResolution.values(), so labels must follow enum
        // order.
        FileCallback.ConflictResolution resolution = FileCallback.ConflictResolution.values()[index];
        Objects.requireNonNull(current);
        k2.p_2.f(resolution, "<set-?>");
        current.solution = resolution;
        resolved.add(conflict);
        // The flag is read now rather than at construction, so a change made to the shared holder
        // before the pick still counts.
        if (applyAll.element) {
            Iterable iterable = remaining;
            FolderCallback.FileConflict chosen = conflict;
            // Every remaining conflict gets the resolution just chosen. For example, if index 1 is
            // picked and three conflicts remain, all four end up with
            // ConflictResolution.values()[1].
            for (FolderCallback.FileConflict other : (Iterable<FolderCallback.FileConflict>) iterable) {
                FileCallback.ConflictResolution chosenResolution = chosen.solution;
                Objects.requireNonNull(other);
                k2.p_2.f(chosenResolution, "<set-?>");
                other.solution = chosenResolution;
            }
            // After this, resolved holds the earlier picks, then this conflict, then all remaining
            // ones in list order, and confirmResolution receives that list.
            resolved.addAll(remaining);
            callback.confirmResolution(resolved);
        } else {
            // No confirmation happens here; the same callback and resolved list travel with the
            // remaining conflicts to the next askSolution call.
            FileUtilsKt.askSolution(context, callback, remaining, resolved);
        }
        return i9.k_2.a;
    }

    public ConflictChoiceHandler(FolderCallback.FileConflict conflict, List<FolderCallback.FileConflict> resolved,
                                 Ref.BooleanRef applyAll, List<FolderCallback.FileConflict> remaining,
                                 FolderCallback.FolderContentConflictAction callback, Context context){
        // The 3 matches the three arguments that invoke takes.
        super(3);
        this.conflict = conflict;
        this.resolved = resolved;
        this.applyAll = applyAll;
        this.remaining = remaining;
        this.callback = callback;
        this.context = context;
    }
}
