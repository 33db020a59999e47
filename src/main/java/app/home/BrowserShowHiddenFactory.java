/*
 * Builds a new a1.m_2 with Boolean.FALSE for BrowserViewModel's public showHidden Lazy, which has
 * no typed getter.
 */
package app.home;

public final class BrowserShowHiddenFactory extends t9.h_2 implements s9.a_2 {

    public static final BrowserShowHiddenFactory INSTANCE = new BrowserShowHiddenFactory();

    @Override
    public Object a() {
        return new a1.m_2<>(Boolean.FALSE);
    }

    public BrowserShowHiddenFactory() {
        super(0);
    }
}
