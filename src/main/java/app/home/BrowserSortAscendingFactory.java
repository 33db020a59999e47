/*
 * Builds a new a1.m_2 with Boolean.TRUE for BrowserViewModel's public sortAscending Lazy, which is
 * also read through isSortAscending().
 */
package app.home;

public final class BrowserSortAscendingFactory extends t9.h_2 implements s9.a_2 {

    public static final BrowserSortAscendingFactory INSTANCE = new BrowserSortAscendingFactory();

    @Override
    public Object a() {
        return new a1.m_2<>(Boolean.TRUE);
    }

    public BrowserSortAscendingFactory() {
        super(0);
    }
}
