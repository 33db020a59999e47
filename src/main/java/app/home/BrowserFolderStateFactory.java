/*
 * Builds a new a1.m_2 with no argument for BrowserViewModel's folderState, which its getters type
 * as MainItemRecyclerViewAdapter.
 */
package app.home;

public final class BrowserFolderStateFactory extends t9.h_2 implements s9.a_2 {

    public static final BrowserFolderStateFactory INSTANCE = new BrowserFolderStateFactory();

    @Override
    public Object a() {
        return new a1.m_2<>();
    }

    public BrowserFolderStateFactory() {
        super(0);
    }
}
