/*
 * Builds a new a1.m_2 with Boolean.TRUE for BrowserViewModel's public refreshing Lazy, which is
 * also read through isRefreshing().
 */
package app.home;

public final class BrowserRefreshingFactory extends t9.h_2 implements s9.a_2 {

    public static final BrowserRefreshingFactory INSTANCE = new BrowserRefreshingFactory();

    @Override
    public Object a() {
        return new a1.m_2<>(Boolean.TRUE);
    }

    public BrowserRefreshingFactory() {
        super(0);
    }

}
