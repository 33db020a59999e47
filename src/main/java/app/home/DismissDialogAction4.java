/*
 * Dialog callback that only closes the MaterialDialog it is given and returns Unit.
 */
package app.home;

import com.afollestad.materialdialogs.MaterialDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DismissDialogAction4 extends Lambda implements Function1 {

    /**
     * Holds no state, so one shared instance serves every dialog.
     */
    public static final DismissDialogAction4 INSTANCE = new DismissDialogAction4();


    @Override
    public Object invoke(Object o) {
        MaterialDialog materialDialog = (MaterialDialog)  o;
        Intrinsics.checkNotNullParameter(materialDialog, "materialDialog");
        materialDialog.dismiss();
        return Unit.INSTANCE;
    }

    public DismissDialogAction4() {
        super(1);
    }
}
