/*
 * Dialog click listener that does nothing; one shared INSTANCE is enough because it keeps no
 * state.
 */
package app.home;

import android.content.DialogInterface;

public final class ClickIgnoreListener implements DialogInterface.OnClickListener {
    public static final ClickIgnoreListener INSTANCE = new ClickIgnoreListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // No action on click
    }
}
