/*
 * Builds a new a1.m_2 with no argument for selectedItems; BrowserViewModel's constructor then
 * stores an empty HashSet in it.
 */
package app.home;

public final class BrowserSelectedItemsFactory extends t9.h_2 implements s9.a_2 {

    public static final BrowserSelectedItemsFactory INSTANCE = new BrowserSelectedItemsFactory();

    @Override
    public Object a() {
        return new a1.m_2<>();
    }

    public BrowserSelectedItemsFactory() {
        super(0);
    }
}
