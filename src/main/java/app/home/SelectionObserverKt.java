package app.home;

public final class SelectionObserverKt {
    public static void observeSelection(HomeDocumentFileFragment fragment, int position, a1.m_2 items, androidx.lifecycle.LifecycleOwner owner) {
        // Registers a HomeDocumentFileObserver for this position on items, tied to owner.
        items.e(owner, new HomeDocumentFileObserver(fragment, position));
    }
}
