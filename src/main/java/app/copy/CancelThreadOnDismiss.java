/*
 * Single-argument callback that casts its argument to the dialog type and interrupts the thread
 * captured at construction.
 */
package app.copy;

public final class CancelThreadOnDismiss extends t9.h_2 implements s9.l_2 {
    public final Thread $thread;

    public CancelThreadOnDismiss(Thread thread) {
        super(1);
        this.$thread = thread;
    }

    @Override
    public Object h(Object it) {
        k2.p_2.f((s1.d_2) it, "it");
        this.$thread.interrupt();
        return i9.k_2.a;
    }
}
