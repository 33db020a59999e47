/*
 * Builds a new a1.m_2 with Boolean.FALSE for MainViewModel's public isLoading Lazy, which has no
 * typed getter.
 */
package app.home;

public final class MainLoadingFactory extends t9.h_2 implements s9.a_2 {

    public static final MainLoadingFactory INSTANCE = new MainLoadingFactory();


    @Override
    public Object a() {
        return new a1.m_2<>(Boolean.FALSE);
    }

    public MainLoadingFactory() {
        super(0);
    }
}
