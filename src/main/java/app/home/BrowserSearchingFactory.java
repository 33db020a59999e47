/*
 * Builds a new a1.m_2 with Boolean.FALSE for BrowserViewModel's searching field, which is read
 * through getSearching().
 */
package app.home;

public final class BrowserSearchingFactory extends t9.h_2 implements s9.a_2 {

    public static final BrowserSearchingFactory INSTANCE = new BrowserSearchingFactory();

    @Override
    public Object a() {
        return new a1.m_2<>(Boolean.FALSE);
    }

    public BrowserSearchingFactory() {
        super(0);
    }
}
