/*
 * Stateless callback with one shared INSTANCE: h casts its argument to d_2, calls dismiss on it
 * and returns i9.k_2.a.
 */
package app.home;

import k2.p_2;
import s1.d_2;
import s9.l_2;
import t9.h_2;

/** Dismisses the dialog it is invoked with. */
public final class DismissDialogAction extends h_2 implements l_2 {
    public static final DismissDialogAction INSTANCE = new DismissDialogAction();

    public DismissDialogAction() {
        super(1);
    }

    @Override
    public Object h(Object object) {
        // An argument that is not a d_2 fails at this cast.
        d_2 dialog = (d_2) object;
        p_2.f(dialog, "it");
        dialog.dismiss();
        return i9.k_2.a;
    }
}
