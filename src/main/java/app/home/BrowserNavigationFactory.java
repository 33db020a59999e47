/*
 * Builds a new a1.m_2 with no argument for BrowserViewModel's navigation field, which its getter
 * types as PermissionStorage.
 */
package app.home;

public final class BrowserNavigationFactory extends t9.h_2 implements s9.a_2 {

    public static final BrowserNavigationFactory INSTANCE = new BrowserNavigationFactory();

    @Override
    public Object a() {
        return new a1.m_2<>();
    }

    public BrowserNavigationFactory() {
        super(0);
    }
}
