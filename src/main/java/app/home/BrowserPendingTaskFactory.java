/*
 * Builds a new a1.m_2 with no argument for BrowserViewModel's public pendingTask Lazy, which has
 * no typed getter.
 */
package app.home;

public final class BrowserPendingTaskFactory extends t9.h_2 implements s9.a_2 {

    public static final BrowserPendingTaskFactory INSTANCE = new BrowserPendingTaskFactory();

    @Override
    public Object a() {
        return new a1.m_2<>();
    }

    public BrowserPendingTaskFactory() {
        super(0);
    }
}
