/*
 * Singleton one-argument callback: it casts its argument to s1.d_2, calls dismiss() on it and
 * returns i9.k_2.a.
 */
package app.home;

public final class DismissDialogAction2 extends t9.h_2 implements s9.l_2 {
    public static final DismissDialogAction2 INSTANCE = new DismissDialogAction2();

    @Override
    public Object h(Object materialDialog) {
        k2.p_2.f((s1.d_2) materialDialog, "materialDialog");
        ((s1.d_2) materialDialog).dismiss();
        return i9.k_2.a;
    }

    public DismissDialogAction2() {
        super(1);
    }
}
