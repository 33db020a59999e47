/*
 * Builds a new a1.m_2 with 0, autoboxed to Integer, for MainViewModel's selectedIndex field.
 */
package app.home;

public final class MainSelectedIndexFactory extends t9.h_2 implements s9.a_2 {

    public static final MainSelectedIndexFactory INSTANCE = new MainSelectedIndexFactory();


    @Override
    public Object a() {
        return new a1.m_2<>(0);
    }

    public MainSelectedIndexFactory() {
        super(0);
    }
}
