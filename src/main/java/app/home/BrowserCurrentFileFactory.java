/*
 * Builds a new a1.m_2 with no argument for BrowserViewModel's currentFile, which its getters type
 * as java.io.File.
 */
package app.home;

public final class BrowserCurrentFileFactory extends t9.h_2 implements s9.a_2 {

    public static final BrowserCurrentFileFactory INSTANCE = new BrowserCurrentFileFactory();

    @Override
    public Object a() {
        return new a1.m_2<>();
    }

    public BrowserCurrentFileFactory() {
        super(0);
    }
}
