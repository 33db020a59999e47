package app.home;

import java.util.Stack;

import app.ui.binding.FragmentHomeBinding;
import app.filebrowser.DocumentFileAdapter;
import kotlin.Lazy;
import kotlin.LazyKt;
import androidx.documentfile.provider.DocumentFile;

/**
 * Every holder lives as long as the ViewModel, so values survive the fragment being rebuilt while
 * this instance is kept.
 */
public final class HomeViewModel extends androidx.lifecycle.ViewModel {
    public final Lazy binding$delegate;
    public final Lazy checkedCount$delegate;
    public final Lazy currentPath$delegate;
    public final Lazy fileList$delegate;
    public final Lazy filteredItems$delegate;
    public final Lazy fragmentStack$delegate;
    public final Lazy gridColumns$delegate;
    public final Lazy gridMode$delegate;
    public final Lazy listVisible$delegate;
    public final Lazy loading$delegate;
    public final Lazy pageIndex$delegate;
    public final Lazy scrollPosition$delegate;
    public final Lazy searchActive$delegate;
    public final Lazy searchQuery$delegate;
    public final Lazy selectedFile$delegate;
    public final Lazy selectionEnabled$delegate;
    public final Lazy sortedItems$delegate;

    public HomeViewModel() {
        // selectedFile, fileList, sortedItems, filteredItems, binding and fragmentStack are built
        // with no initial value.
        this.selectedFile$delegate = LazyKt.lazy(() -> new a1.m_2<>());
        this.fileList$delegate = LazyKt.lazy(() -> new a1.m_2<>());
        this.loading$delegate = LazyKt.lazy(() -> new a1.m_2<>(Boolean.FALSE));
        this.listVisible$delegate = LazyKt.lazy(() -> new a1.m_2<>(Boolean.TRUE));
        this.gridMode$delegate = LazyKt.lazy(() -> new a1.m_2<>(Boolean.TRUE));
        this.selectionEnabled$delegate = LazyKt.lazy(() -> new a1.m_2<>(Boolean.TRUE));
        this.searchActive$delegate = LazyKt.lazy(() -> new a1.m_2<>(Boolean.TRUE));
        this.scrollPosition$delegate = LazyKt.lazy(() -> new a1.m_2<>(Integer.valueOf(0)));
        this.checkedCount$delegate = LazyKt.lazy(() -> new a1.m_2<>(Integer.valueOf(0)));
        this.gridColumns$delegate = LazyKt.lazy(() -> new a1.m_2<>(Integer.valueOf(0)));
        this.pageIndex$delegate = LazyKt.lazy(() -> new a1.m_2<>(Integer.valueOf(0)));
        this.searchQuery$delegate = LazyKt.lazy(() -> new a1.m_2<>(""));
        this.currentPath$delegate = LazyKt.lazy(() -> new a1.m_2<>(""));
        this.sortedItems$delegate = LazyKt.lazy(() -> new a1.m_2<>());
        this.filteredItems$delegate = LazyKt.lazy(() -> new a1.m_2<>());
        this.binding$delegate = LazyKt.lazy(() -> new a1.m_2<>());
        this.fragmentStack$delegate = LazyKt.lazy(() -> new a1.m_2<>());
        // Calling the getter here forces the fragment-stack holder to be created in the
        // constructor and gives it an empty Stack before any caller reads it.
        getFragmentStack().j(new Stack<>());
    }

    public final a1.m_2<FragmentHomeBinding> getBinding() {
        return (a1.m_2) this.binding$delegate.getValue();
    }

    public final a1.m_2<Integer> getCheckedCount() {
        return (a1.m_2) this.checkedCount$delegate.getValue();
    }

    public final a1.m_2<String> getCurrentPath() {
        return (a1.m_2) this.currentPath$delegate.getValue();
    }

    public final a1.m_2<DocumentFileAdapter> getFilteredItems() {
        return (a1.m_2) this.filteredItems$delegate.getValue();
    }

    public final a1.m_2<Stack<androidx.fragment.app.Fragment>> getFragmentStack() {
        return (a1.m_2) this.fragmentStack$delegate.getValue();
    }

    public final a1.m_2<Integer> getGridColumns() {
        return (a1.m_2) this.gridColumns$delegate.getValue();
    }

    public final a1.m_2<Boolean> getGridMode() {
        return (a1.m_2) this.gridMode$delegate.getValue();
    }

    public final a1.m_2<Boolean> getListVisible() {
        return (a1.m_2) this.listVisible$delegate.getValue();
    }

    public final a1.m_2<Integer> getPageIndex() {
        return (a1.m_2) this.pageIndex$delegate.getValue();
    }

    public final a1.m_2<Integer> getScrollPosition() {
        return (a1.m_2) this.scrollPosition$delegate.getValue();
    }

    public final a1.m_2<Boolean> getSearchActive() {
        return (a1.m_2) this.searchActive$delegate.getValue();
    }

    public final a1.m_2<String> getSearchQuery() {
        return (a1.m_2) this.searchQuery$delegate.getValue();
    }

    public final a1.m_2<DocumentFile> getSelectedFile() {
        return (a1.m_2) this.selectedFile$delegate.getValue();
    }

    public final a1.m_2<Boolean> getSelectionEnabled() {
        return (a1.m_2) this.selectionEnabled$delegate.getValue();
    }

    public final a1.m_2<DocumentFileAdapter> getSortedItems() {
        return (a1.m_2) this.sortedItems$delegate.getValue();
    }

    /** The names the create/rename listeners, LiveDataKt and HomeDocumentFileFragment use. */
    public final a1.m_2<DocumentFile> getCurrentFolder() {
        // This is the same holder as getSelectedFile, not a copy, so both names always see the
        // same folder.
        return getSelectedFile();
    }

    public final a1.m_2<DocumentFileAdapter> getAdapter() {
        // Returns the sortedItems holder, the one RvLayoutCoroutine writes a new adapter into.
        return getSortedItems();
    }

    /** The adapter the fragment starts its search results with; only written. */
    public final a1.m_2<DocumentFileAdapter> getSearchResults() {
        // Despite the field name, this holder is separate from the one getFileList returns.
        return (a1.m_2) this.fileList$delegate.getValue();
    }

    /** The fragment reads the adapter here that RvLayoutCoroutine stores in sortedItems: one holder. */
    public final a1.m_2<DocumentFileAdapter> getFileList() {
        // A third name for sortedItems alongside getSortedItems and getAdapter.
        return getSortedItems();
    }

    /** The folder HomeDocumentFileFragment opened first. */
    private final Lazy rootFile$delegate = LazyKt.lazy(() -> new a1.m_2<>());

    /**
     * The rootFile field initializer runs before the constructor body, so this lazy holder is in
     * place as soon as the object exists.
     */
    public final a1.m_2<DocumentFile> getRootFile() {
        return (a1.m_2) this.rootFile$delegate.getValue();
    }
}
