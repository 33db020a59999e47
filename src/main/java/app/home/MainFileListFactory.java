/*
 * Builds a new a1.m_2 with no argument for MainViewModel's fileList, which its getters type as
 * FileListAdapter2.
 */
package app.home;

public final class MainFileListFactory extends t9.h_2 implements s9.a_2 {

    public static final MainFileListFactory INSTANCE = new MainFileListFactory();

    @Override
    public Object a() {
        return new a1.m_2<>();
    }

    public MainFileListFactory() {
        super(0);
    }
}
