/*
 * Builds a new a1.m_2 with Boolean.TRUE for MainViewModel's public visible Lazy, which is also
 * read through isVisible().
 */
package app.home;

public final class MainVisibleFactory extends t9.h_2 implements s9.a_2 {

    public static final MainVisibleFactory INSTANCE = new MainVisibleFactory();

    @Override
    public Object a() {
        return new a1.m_2<>(Boolean.TRUE);
    }

    public MainVisibleFactory() {
        super(0);
    }

}
