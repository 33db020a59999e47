/*
 * Builds a new a1.m_2 with Integer -1 for BrowserViewModel's pendingIndex, while pageIndex instead
 * gets 0.
 */
package app.home;

public final class BrowserPendingIndexFactory extends t9.h_2 implements s9.a_2 {
    public static final BrowserPendingIndexFactory INSTANCE = new BrowserPendingIndexFactory();

    @Override
    public Object a() {
        return new a1.m_2<>(Integer.valueOf(-1));
    }

    public BrowserPendingIndexFactory() {
        super(0);
    }
}
