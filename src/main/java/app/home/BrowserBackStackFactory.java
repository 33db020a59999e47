/*
 * Builds a new a1.m_2 with no argument; BrowserViewModel uses it lazily for backStack, then stores
 * an empty Stack in it.
 */
package app.home;

public final class BrowserBackStackFactory extends t9.h_2 implements s9.a_2 {

    public static final BrowserBackStackFactory INSTANCE = new BrowserBackStackFactory();

    @Override
    public Object a() {
        return new a1.m_2<>();
    }

    public BrowserBackStackFactory() {
        super(0);
    }
}
