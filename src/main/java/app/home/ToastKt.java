/*
 * Posts a new ToastRunnable for context and message to handler, so it runs on the thread that the
 * handler's looper serves.
 */
package app.home;

import android.content.Context;
import android.os.Handler;

import app.util.ToastRunnable;

public final class ToastKt {
    public static void postToast(Context context, String message, Handler handler) {
        handler.post(new ToastRunnable(
                context,
                message
        ));
    }
}
