/*
 * Passes owner and a new HomeObserver for fragment and position to items.e.
 */
package app.home;

public final class ItemObserverKt {
    public static void observeItem(HomeFragment fragment, int position, a1.m_2 items, androidx.lifecycle.LifecycleOwner owner) {
        items.e(owner, new HomeObserver(fragment, position));
    }
}
