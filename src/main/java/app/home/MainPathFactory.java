/*
 * Builds a new a1.m_2 with an empty string for MainViewModel's path, which is read through
 * getPath().
 */
package app.home;

public final class MainPathFactory extends t9.h_2 implements s9.a_2 {

    public static final MainPathFactory INSTANCE = new MainPathFactory();


    @Override
    public Object a() {
        return new a1.m_2<>("");
    }

    public MainPathFactory() {
        super(0);
    }
}
