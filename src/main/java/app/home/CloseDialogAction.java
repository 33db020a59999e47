/*
 * Dismisses the MaterialDialog passed to h and returns i9.k_2.a. INSTANCE declares no instance
 * fields, so one shared object can serve any dialog.
 */
package app.home;

public final class CloseDialogAction extends t9.h_2 implements s9.l_2 {
    public static final CloseDialogAction INSTANCE = new CloseDialogAction();
    public CloseDialogAction() {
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
