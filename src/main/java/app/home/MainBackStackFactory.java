/*
 * Builds a new a1.m_2 with no argument; MainViewModel's constructor then stores an empty Stack in
 * it.
 */
package app.home;

public final class MainBackStackFactory extends t9.h_2 implements s9.a_2 {

    public static final MainBackStackFactory INSTANCE = new MainBackStackFactory();

    @Override
    public Object a() {
        return new a1.m_2<>();
    }

    public MainBackStackFactory() {
        super(0);
    }
}
