/*
 * Builds a new a1.m_2 with 0, autoboxed to Integer, for MainViewModel's sortMode field.
 */
package app.home;

public final class MainSortModeFactory extends t9.h_2 implements s9.a_2 {

    public static final MainSortModeFactory INSTANCE = new MainSortModeFactory();

    @Override
    public Object a() {
        return new a1.m_2<>(0);
    }

    public MainSortModeFactory() {
        super(0);
    }
}
