/*
 * Builds a new a1.m_2 with no argument for BrowserViewModel's previewTab, which its getter types
 * as FragmentHomeBinding.
 */
package app.home;

public final class BrowserPreviewTabFactory extends t9.h_2 implements s9.a_2 {

    public static final BrowserPreviewTabFactory INSTANCE = new BrowserPreviewTabFactory();

    @Override
    public Object a() {
        return new a1.m_2<>();
    }

    public BrowserPreviewTabFactory() {
        super(0);
    }
}
