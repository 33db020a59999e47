package app.copy;

import android.content.Context;

import java.util.List;
import java.util.Objects;

public final class ConflictChoiceHandler extends t9.h_2 implements s9.q_2 {
    public final a2.d_2.c_2 conflict;
    public final List<a2.d_2.c_2> resolved;
    public final t9.m_2 applyAll;
    public final List<a2.d_2.c_2> remaining;
    public final a2.d_2.d_3 callback;
    public final Context context;

    @Override
    public Object c(Object dialogObj, Object idx, Object what) {
        s1.d_2 dialog = (s1.d_2) dialogObj;
        int index = ((Number) idx).intValue();
        CharSequence text = (CharSequence) what;
        k2.p_2.f(dialog, "$noName_0");
        k2.p_2.f(text, "$noName_2");
        a2.d_2.c_2 current = conflict;
        // The picked index maps straight onto a2.b_2.a_2.values(), so labels must follow enum
        // order.
        a2.b_2.a_2 resolution = a2.b_2.a_2.values()[index];
        Objects.requireNonNull(current);
        k2.p_2.f(resolution, "<set-?>");
        current.c = resolution;
        resolved.add(conflict);
        // With Apply to all checked, the resolution just chosen is copied onto every remaining
        // conflict and the callback fires at once; otherwise the next dialog is shown with the
        // same result list.
        if (applyAll.m) {
            Iterable iterable = remaining;
            a2.d_2.c_2 chosen = conflict;
            for (a2.d_2.c_2 other : (Iterable<a2.d_2.c_2>) iterable) {
                a2.b_2.a_2 chosenResolution = chosen.c;
                Objects.requireNonNull(other);
                k2.p_2.f(chosenResolution, "<set-?>");
                other.c = chosenResolution;
            }
            resolved.addAll(remaining);
            callback.a(resolved);
        } else {
            FileUtilsKt.askSolution(context, callback, remaining, resolved);
        }
        return i9.k_2.a;
    }

    public ConflictChoiceHandler(a2.d_2.c_2 conflict, List<a2.d_2.c_2> resolved,
                                 t9.m_2 applyAll, List<a2.d_2.c_2> remaining,
                                 a2.d_2.d_3 callback, Context context){
        super(3);
        this.conflict = conflict;
        this.resolved = resolved;
        this.applyAll = applyAll;
        this.remaining = remaining;
        this.callback = callback;
        this.context = context;
    }
}
