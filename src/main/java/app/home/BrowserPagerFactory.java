/*
 * Builds a new a1.m_2 with no argument for BrowserViewModel's pager field, which its getter types
 * as ViewPager2.
 */
package app.home;

public final class BrowserPagerFactory extends t9.h_2 implements s9.a_2 {
    public static final BrowserPagerFactory INSTANCE = new BrowserPagerFactory();

    @Override
    public Object a() {
        return new a1.m_2<>();
    }

    public BrowserPagerFactory() {
        super(0);
    }
}
