/*
 * Builds a new a1.m_2 with no argument for MainViewModel's selectedFiles, which its getter types
 * as FragmentHomeBinding.
 */
package app.home;

public final class MainSelectedFilesFactory extends t9.h_2 implements s9.a_2 {

    public static final MainSelectedFilesFactory INSTANCE = new MainSelectedFilesFactory();

    @Override
    public Object a() {
        return new a1.m_2<>();
    }

    public MainSelectedFilesFactory() {
        super(0);
    }
}
