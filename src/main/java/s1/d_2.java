package s1;

import android.content.Context;

import com.afollestad.materialdialogs.DialogBehavior;

/** The same dialog under the name R8 gave MaterialDialog. */
public final class d_2 extends AlertDialogBuilder {
    public d_2(Context context, DialogBehavior behavior, int mask) {
        super(context, behavior, mask);
    }
}
