/*
 * Holds a context, message and duration that are set once in a constructor, so the same toast can
 * be shown whenever the runnable is run.
 */
package app.util;

import android.content.Context;
import android.widget.Toast;

/** Shows a toast when run; the code posts it to the main looper. */
public final class ToastRunnable implements Runnable {
    private final Context context;
    private final CharSequence message;
    private final int duration;

    /**
     * Without a duration, the toast uses Toast.LENGTH_SHORT.
     */
    public ToastRunnable(Context context, CharSequence message) {
        this(context, message, Toast.LENGTH_SHORT);
    }

    public ToastRunnable(Context context, CharSequence message, int duration) {
        this.context = context;
        this.message = message;
        this.duration = duration;
    }

    @Override
    public void run() {
        Toast.makeText(context, message, duration).show();
    }
}
