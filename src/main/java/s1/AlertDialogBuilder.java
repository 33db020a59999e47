/*
 * Wraps one MaterialDialog with setters that return the wrapper, so calls chain. The static
 * helpers take the wrapper as their first argument and return it. forward adapts button callbacks.
 * The constructor reads the dialog's view, window context and body font once into fields.
 */
package s1;

import android.content.Context;
import android.graphics.Typeface;

import com.afollestad.materialdialogs.DialogBehavior;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.internal.main.DialogLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * material-dialogs' MaterialDialog as the decompiled Java uses it. MaterialDialog is final, so this
 * holds one; callbacks registered here receive this object.
 */
public class AlertDialogBuilder {
    public final MaterialDialog dialog;
    /** view, windowContext and bodyFont of the dialog. */
    public final DialogLayout s;
    public final Context x;
    public final Typeface p;

    public AlertDialogBuilder(Context context, DialogBehavior behavior, int mask) {
        // Bit 2 of mask replaces the passed behavior with the default: with mask 2 the behavior is
        // ignored, and with mask 0 it is used.
        dialog = new MaterialDialog(context, (mask & 2) != 0 ? MaterialDialog.getDEFAULT_BEHAVIOR() : behavior);
        s = dialog.getView();
        x = dialog.getWindowContext();
        p = dialog.getBodyFont();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public AlertDialogBuilder cancelable(boolean cancelable) {
        dialog.cancelable(cancelable);
        return this;
    }

    public AlertDialogBuilder a(boolean cancelOnTouchOutside) {
        dialog.cancelOnTouchOutside(cancelOnTouchOutside);
        return this;
    }

    /**
     * Another name for cancelable.
     */
    public AlertDialogBuilder b(boolean cancelable) {
        return cancelable(cancelable);
    }

    /** title$default */
    public static AlertDialogBuilder h(AlertDialogBuilder d, Integer res, String text, int mask) {
        // mask is not read here, nor in d or the button helpers; res and text are passed on
        // exactly as given.
        d.dialog.title(res, text);
        return d;
    }

    /** message$default */
    public static AlertDialogBuilder d(AlertDialogBuilder d, Integer res, CharSequence text, Function1 applySettings, int mask) {
        d.dialog.message(res, text, applySettings);
        return d;
    }

    public static AlertDialogBuilder negativeButton$default(AlertDialogBuilder d, Integer res, CharSequence text, Function1 click, int mask) {
        d.dialog.negativeButton(res, text, d.forward(click));
        return d;
    }

    /**
     * Another name for negativeButton$default.
     */
    public static AlertDialogBuilder f(AlertDialogBuilder d, Integer res, CharSequence text, Function1 click, int mask) {
        return negativeButton$default(d, res, text, click, mask);
    }

    @SuppressWarnings("unchecked")
    Function1<MaterialDialog, Unit> forward(Function1 callback) {
        // A null callback is passed on as null. Otherwise the lambda ignores the dialog it
        // receives, calls the callback with this wrapper and returns Unit, as a Kotlin function
        // type requires.
        return callback == null ? null : dialog -> {
            callback.invoke(this);
            return Unit.INSTANCE;
        };
    }
}
