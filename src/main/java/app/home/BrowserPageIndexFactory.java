/*
 * Builds a new a1.m_2 with Integer 0 for BrowserViewModel's pageIndex, while pendingIndex instead
 * starts at -1.
 */
package app.home;

public final class BrowserPageIndexFactory extends t9.h_2 implements s9.a_2 {

    public static final BrowserPageIndexFactory INSTANCE = new BrowserPageIndexFactory();

    @Override
    public Object a() {
        return new a1.m_2<>(Integer.valueOf(0));
    }

    public BrowserPageIndexFactory() {
        super(0);
    }
}
