/*
 * A single shared dialog click listener whose onClick ignores every click; use INSTANCE instead of
 * new ones.
 */
package app.home;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
    }
}
