/*
 * Builds a new a1.m_2 with Boolean.TRUE for MainViewModel's public sortAscending Lazy, which is
 * also read through isSortAscending().
 */
package app.home;

public final class MainSortAscendingFactory extends t9.h_2 implements s9.a_2 {

    public static final MainSortAscendingFactory INSTANCE = new MainSortAscendingFactory();

    @Override
    public Object a() {
        return new a1.m_2<>(Boolean.TRUE);
    }

    public MainSortAscendingFactory() {
        super(0);
    }
}
