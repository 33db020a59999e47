package customview;

import android.view.View;

import com.afollestad.materialdialogs.customview.DialogCustomViewExtKt;

import s1.AlertDialogBuilder;

/** material-dialogs' customView extensions on the dialog the decompiled Java holds. */
public class CustomViewExt {
    protected CustomViewExt() {
    }

    public static AlertDialogBuilder customView$default(AlertDialogBuilder d, Integer viewRes, View view, boolean scrollable,
            boolean noVerticalPadding, boolean horizontalPadding, boolean dialogWrapContent, int mask) {
        DialogCustomViewExtKt.customView(d.dialog, viewRes, view, scrollable, noVerticalPadding, horizontalPadding, dialogWrapContent);
        return d;
    }

    public static View getCustomView(AlertDialogBuilder d) {
        return DialogCustomViewExtKt.getCustomView(d.dialog);
    }
}
