/*
 * Dismisses the MaterialDialog it receives and returns i9.k_2.a, the same body as
 * CloseDialogAction. The cast throws ClassCastException for any other argument.
 */
package app.home;

public final class DismissDialogAction3 extends t9.h_2 implements s9.l_2 {
    public static final DismissDialogAction3 INSTANCE = new DismissDialogAction3();
    public DismissDialogAction3() {
        super(1);
    }

    @Override
    public Object h(Object obj) {
        com.afollestad.materialdialogs.MaterialDialog materialDialog = (com.afollestad.materialdialogs.MaterialDialog) obj;
        k2.p_2.f(materialDialog, "materialDialog");
        materialDialog.dismiss();
        return i9.k_2.a;
    }
}
