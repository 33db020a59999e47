package g;

import android.view.View;

import androidx.viewbinding.ViewBindings;

import com.afollestad.materialdialogs.list.DialogListExtKt;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import s1.AlertDialogBuilder;

/**
 * Calls R8 merged into one class: g = ViewBindings.findChildViewById, s = listItems on a dialog,
 * e / f = close a stream, ignoring the error.
 */
public final class b_2 {
    public static <T extends View> T g(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    /** listItems$default; bit 3 of the mask leaves waitForPositiveButton at its default, true. */
    @SuppressWarnings("unchecked")
    public static AlertDialogBuilder s(AlertDialogBuilder d, Integer res, List<? extends CharSequence> items, int[] disabledIndices,
            boolean waitForPositiveButton, Function3 selection, int mask) {
        DialogListExtKt.listItems(d.dialog, res, items, disabledIndices, (mask & 8) != 0 || waitForPositiveButton,
                selection == null ? null : (dialog, index, text) -> {
                    selection.invoke(d, index, text);
                    return Unit.INSTANCE;
                });
        return d;
    }

    public static void e(InputStream stream) {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException ignored) {
        }
    }

    public static void f(OutputStream stream) {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException ignored) {
        }
    }
}
