/*
 * Holds ten pieces of state, each in its own a1.m_2 built on first read by a factory singleton
 * through LazyKt.lazy, with the current file typed as UsbFile. The constructor forces only
 * backStack and stores an empty Stack in it. DeleteSelectedAction reaches the FileListAdapter2
 * through getFileList() via FolderStateKt. SortAndPostTask reads getSelectedFiles() to find the
 * recycler it posts to.
 */
package app.home;

import java.util.Stack;

import app.filebrowser.FileListAdapter2;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class MainViewModel extends androidx.lifecycle.ViewModel {

    private final Lazy currentFile = LazyKt.lazy(MainCurrentFileFactory.INSTANCE);

    /**
     * A public raw Lazy with no typed getter, so readers cast getValue() themselves; it starts at
     * Boolean.FALSE.
     */
    public final Lazy isLoading = LazyKt.lazy(MainLoadingFactory.INSTANCE);

    public final Lazy visible = LazyKt.lazy(MainVisibleFactory.INSTANCE);

    public final Lazy sortAscending = LazyKt.lazy(MainSortAscendingFactory.INSTANCE);

    private final Lazy sortMode = LazyKt.lazy(MainSortModeFactory.INSTANCE);

    private final Lazy selectedIndex = LazyKt.lazy(MainSelectedIndexFactory.INSTANCE);

    private final Lazy path = LazyKt.lazy(MainPathFactory.INSTANCE);

    private final Lazy fileList = LazyKt.lazy(MainFileListFactory.INSTANCE);

    private final Lazy selectedFiles = LazyKt.lazy(MainSelectedFilesFactory.INSTANCE);

    private final Lazy backStack = LazyKt.lazy(MainBackStackFactory.INSTANCE);

    public MainViewModel() {
        // Unlike BrowserViewModel, no selection set is stored here; selectedFiles gets nothing
        // from this constructor.
        getBackStack().j(new Stack<>());
    }

    public final a1.m_2<Stack<androidx.fragment.app.Fragment>> getBackStack() {
        return (a1.m_2<Stack<androidx.fragment.app.Fragment>>) backStack.getValue();
    }

    public final a1.m_2<usb.file.UsbFile> getCurrentFile() {
        return (a1.m_2<usb.file.UsbFile>) currentFile.getValue();
    }

    public final a1.m_2<Boolean> isVisible() {
        return (a1.m_2<Boolean>) visible.getValue();
    }

    public final a1.m_2<FileListAdapter2> getFileList() {
        return (a1.m_2<FileListAdapter2>) fileList.getValue();
    }

    public final a1.m_2<String> getPath() {
        return (a1.m_2<String>) path.getValue();
    }

    public final a1.m_2<Integer> getSortMode() {
        return (a1.m_2<Integer>) sortMode.getValue();
    }

    public final a1.m_2<Boolean> isSortAscending() {
        return (a1.m_2<Boolean>) sortAscending.getValue();
    }

    public final a1.m_2<Integer> getSelectedIndex() {
        return (a1.m_2<Integer>) selectedIndex.getValue();
    }

    /**
     * Holds a FragmentHomeBinding; SortAndPostTask takes its mainRecycler to post NewFileNameTask.
     */
    public final a1.m_2<app.ui.binding.FragmentHomeBinding> getSelectedFiles() {
        return (a1.m_2<app.ui.binding.FragmentHomeBinding>) selectedFiles.getValue();
    }

    /** The names the create/rename listeners use: the current folder and the list adapter. */
    public final a1.m_2<usb.file.UsbFile> getCurrentFolder() {
        // Returns the same holder as getCurrentFile(), so writes through either name are visible
        // through both.
        return getCurrentFile();
    }

    public final a1.m_2<FileListAdapter2> getAdapter() {
        return getFileList();
    }
}
