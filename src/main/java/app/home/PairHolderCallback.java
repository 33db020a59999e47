/*
 * Keeps two objects and, in each callback, casts them to the pair that one constructor takes. That
 * means two listeners for a, a source and an item for b, a completion source and a value for c,
 * and a handler and a date for then. A method called on an instance built with a different
 * constructor fails at those casts with ClassCastException. The then callback writes the fetch
 * outcome under the keys last_fetch_status and last_fetch_time_in_millis while holding a lock.
 */
package app.home;

import android.widget.CheckBox;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Date;
import java.util.Objects;

// Holds two objects and implements several callback interfaces; the constructor used decides which callback applies
public final class PairHolderCallback implements
        a5.b_2.a_2,
        d8.a_2.a_3,
        Continuation {
    /**
     * Set once by a constructor; its runtime type depends on which constructor was used.
     */
    public final Object first;
    public final Object second;

    // Passes the payload to both handlers
    @Override
    public void a(d8.b_2 payload) {
        d8.a_2.a_3 firstListener = (d8.a_2.a_3) this.first;
        d8.a_2.a_3 secondListener = (d8.a_2.a_3) this.second;

        d8.a_2.a_3<Object> noOp = i7.s_2.c;
        // first gets the payload before second, so an exception thrown by first keeps second from
        // being called.
        firstListener.a(payload);
        secondListener.a(payload);
    }

    @Override
    public Object b() {
        y4.f_2 source = (y4.f_2) this.first;
        u4.h_2 item = (u4.h_2) this.second;
        return source.c.h(item);
    }

    // Fails the task with the exception, or completes it with the stored value
    public void c(Exception exception) {
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.first;
        n7.b0_2 report = (n7.b0_2) this.second;
        q7.a_2 transform = t7.a_2.b;

        // A null exception counts as success, and the stored second object becomes the task's
        // result.
        if (exception != null) {
            taskCompletionSource.setException(exception);
        } else {
            taskCompletionSource.setResult(report);
        }
    }

    // Stores the outcome of the fetch task in the metadata preferences
    @Override
    public Object then(Task task) {
        com.google.firebase.remoteconfig.internal.a_2 handler = (com.google.firebase.remoteconfig.internal.a_2) this.first;
        Date date = (Date) this.second;
        int[] backoff = com.google.firebase.remoteconfig.internal.a_2.j;
        Objects.requireNonNull(handler);
        // A successful fetch stores status -1 together with the date's time in milliseconds.
        if (task.isSuccessful()) {

            com.google.firebase.remoteconfig.internal.b_2 storage = handler.g_3;
            // Edits are made while holding storage.b, so they cannot interleave with other code
            // that locks the same object.
            synchronized (storage.b) {
                storage.a.edit().putInt("last_fetch_status", -1)
                        .putLong("last_fetch_time_in_millis", date.getTime())
                        .apply();
            }

        } else {

            Exception exception = task.getException();

            // A failed task with no exception writes nothing.
            if (exception != null) {
                // A k8.f_2 failure is stored as status 2; any other exception is stored as status
                // 1.
                if (exception instanceof k8.f_2) {

                    com.google.firebase.remoteconfig.internal.b_2 storage = handler.g_3;
                    synchronized (storage.b) {
                        storage.a.edit().putInt("last_fetch_status", 2).apply();
                    }

                } else {

                    com.google.firebase.remoteconfig.internal.b_2 storage = handler.g_3;
                    synchronized (storage.b) {
                        storage.a.edit().putInt("last_fetch_status", 1).apply();
                    }
                }
            }
        }

        // The task is returned unchanged, so the continuation's result carries the same outcome.
        return task;
    }

    public PairHolderCallback(CheckBox first, TextInputLayout second) {
        this.first = first;
        this.second = second;
    }


    public PairHolderCallback(com.google.firebase.remoteconfig.internal.a_2 first, Date second) {
        this.first = first;
        this.second = second;
    }

    public PairHolderCallback(d8.a_2.a_3 first, d8.a_2.a_3 second) {
        this.first = first;
        this.second = second;
    }

    public PairHolderCallback(TaskCompletionSource first, n7.b0_2 second) {
        this.first = first;
        this.second = second;
    }

    public PairHolderCallback(y4.f_2 first, u4.h_2 second) {
        this.first = first;
        this.second = second;
    }
}
