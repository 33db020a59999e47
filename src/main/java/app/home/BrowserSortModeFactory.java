/*
 * Builds a new a1.m_2 with Integer 0 for BrowserViewModel's sortMode, the same starting value that
 * MainSortModeFactory gives.
 */
package app.home;

public final class BrowserSortModeFactory extends t9.h_2 implements s9.a_2 {
    public static final BrowserSortModeFactory INSTANCE = new BrowserSortModeFactory();

    @Override
    public Object a() {
        return new a1.m_2<>(Integer.valueOf(0));
    }

    public BrowserSortModeFactory() {
        super(0);
    }
}
