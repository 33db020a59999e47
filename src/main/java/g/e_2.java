package g;

import android.view.View;

import customview.CustomViewExt;
import s1.AlertDialogBuilder;

/** The customView extensions under the class name R8 merged them into: c = customView, g = getCustomView. */
public final class e_2 extends CustomViewExt {
    public static AlertDialogBuilder c(AlertDialogBuilder d, Integer viewRes, View view, boolean scrollable,
            boolean noVerticalPadding, boolean horizontalPadding, boolean dialogWrapContent, int mask) {
        return customView$default(d, viewRes, view, scrollable, noVerticalPadding, horizontalPadding, dialogWrapContent, mask);
    }

    public static View g(AlertDialogBuilder d) {
        return getCustomView(d);
    }
}
