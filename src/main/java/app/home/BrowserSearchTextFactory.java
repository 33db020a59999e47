/*
 * Builds a new a1.m_2 with an empty string for BrowserViewModel's searchText, which is read
 * through getSearchText().
 */
package app.home;

public final class BrowserSearchTextFactory extends t9.h_2 implements s9.a_2 {
    public static final BrowserSearchTextFactory INSTANCE = new BrowserSearchTextFactory();

    @Override
    public Object a() {
        return new a1.m_2<>("");
    }

    public BrowserSearchTextFactory() {
        super(0);
    }
}
