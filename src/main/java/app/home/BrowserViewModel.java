/*
 * Holds sixteen pieces of state, each in its own a1.m_2 that a factory singleton builds through
 * LazyKt.lazy the first time that Lazy is read. LazyKt.lazy's default mode synchronizes that first
 * build, so concurrent first reads share one holder. The constructor reads backStack and
 * selectedItems straight away to store an empty Stack and an empty HashSet in them. Every other
 * holder is built only when its getter, or a caller reading a public Lazy, first asks for it.
 */
package app.home;

import androidx.viewpager2.widget.ViewPager2;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.Stack;

import app.ui.binding.FragmentHomeBinding;
import app.filebrowser.MainItemRecyclerViewAdapter;
import file.util.FileSizes;
import app.storage.PermissionStorage;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class BrowserViewModel extends androidx.lifecycle.ViewModel {

    private final Lazy currentFile = LazyKt.lazy(BrowserCurrentFileFactory.INSTANCE);

    private final Lazy navigation = LazyKt.lazy(BrowserNavigationFactory.INSTANCE);

    private final Lazy pager = LazyKt.lazy(BrowserPagerFactory.INSTANCE);

    /**
     * Exposed as a public raw Lazy with no typed getter, so callers must call getValue() and cast
     * it to a1.m_2 themselves.
     */
    public final Lazy showHidden = LazyKt.lazy(BrowserShowHiddenFactory.INSTANCE);

    /**
     * Public, and also wrapped by isRefreshing(); both paths reach the same cached holder.
     */
    public final Lazy refreshing = LazyKt.lazy(BrowserRefreshingFactory.INSTANCE);

    public final Lazy sortAscending = LazyKt.lazy(BrowserSortAscendingFactory.INSTANCE);

    private final Lazy searching = LazyKt.lazy(BrowserSearchingFactory.INSTANCE);

    private final Lazy selectedItems = LazyKt.lazy(BrowserSelectedItemsFactory.INSTANCE);

    private final Lazy sortMode = LazyKt.lazy(BrowserSortModeFactory.INSTANCE);

    private final Lazy pageIndex = LazyKt.lazy(BrowserPageIndexFactory.INSTANCE);

    private final Lazy pendingIndex = LazyKt.lazy(BrowserPendingIndexFactory.INSTANCE);

    private final Lazy searchText = LazyKt.lazy(BrowserSearchTextFactory.INSTANCE);

    private final Lazy folderState = LazyKt.lazy(BrowserFolderStateFactory.INSTANCE);

    /**
     * Like showHidden, this is a public raw Lazy with no getter, so readers must cast getValue()
     * themselves.
     */
    public final Lazy pendingTask = LazyKt.lazy(BrowserPendingTaskFactory.INSTANCE);

    private final Lazy previewTab = LazyKt.lazy(BrowserPreviewTabFactory.INSTANCE);

    private final Lazy backStack = LazyKt.lazy(BrowserBackStackFactory.INSTANCE);

    public BrowserViewModel() {
        // Forcing these two Lazy fields here means the back stack and selection holders already
        // hold empty collections once the view model exists, instead of being built on first use.
        getBackStack().j(new Stack<>());
        getSelectedItems().j(new HashSet<>());
    }

    /**
     * This is an unchecked cast, and generics are erased at runtime, so a wrong element type fails
     * where a value is read, not here.
     */
    public final a1.m_2<Stack<androidx.fragment.app.Fragment>> getBackStack() {
        return (a1.m_2<Stack<androidx.fragment.app.Fragment>>) backStack.getValue();
    }

    public final a1.m_2<FragmentHomeBinding> getPreviewTab() {
        return (a1.m_2<FragmentHomeBinding>) previewTab.getValue();
    }

    /**
     * Holds a java.io.File, whereas MainViewModel's current file holds a UsbFile.
     */
    public final a1.m_2<File> getCurrentFile() {
        return (a1.m_2<File>) currentFile.getValue();
    }

    public final a1.m_2<Boolean> isRefreshing() {
        return (a1.m_2<Boolean>) refreshing.getValue();
    }

    public final a1.m_2<Set<FileSizes.FileType>> getSelectedItems() {
        return (a1.m_2<Set<FileSizes.FileType>>) selectedItems.getValue();
    }

    public final a1.m_2<MainItemRecyclerViewAdapter> getFolderState() {
        return (a1.m_2<MainItemRecyclerViewAdapter>) folderState.getValue();
    }

    public final a1.m_2<String> getSearchText() {
        return (a1.m_2<String>) searchText.getValue();
    }

    public final a1.m_2<Integer> getSortMode() {
        return (a1.m_2<Integer>) sortMode.getValue();
    }

    public final a1.m_2<Boolean> isSortAscending() {
        return (a1.m_2<Boolean>) sortAscending.getValue();
    }

    public final a1.m_2<PermissionStorage> getNavigation() {
        return (a1.m_2<PermissionStorage> )navigation.getValue();
    }

    public final a1.m_2<ViewPager2> getPager() {
        return (a1.m_2<ViewPager2>) pager.getValue();
    }

    public final a1.m_2<Integer> getPageIndex() {
        return (a1.m_2<Integer>) pageIndex.getValue();
    }

    /**
     * Starts at -1, while pageIndex starts at 0.
     */
    public final a1.m_2<Integer> getPendingIndex() {
        return (a1.m_2<Integer>) pendingIndex.getValue();
    }

    public final a1.m_2<Boolean> getSearching() {
        return (a1.m_2<Boolean>) searching.getValue();
    }

    /** The names the create/rename listeners use: the current folder and the list adapter. */
    public final a1.m_2<File> getCurrentFolder() {
        // Returns the very same holder as getCurrentFile(), so a value set through one name is
        // seen through the other.
        return getCurrentFile();
    }

    public final a1.m_2<MainItemRecyclerViewAdapter> getAdapter() {
        // Aliases getFolderState(); PageStateKt reads this same holder.
        return getFolderState();
    }
}
