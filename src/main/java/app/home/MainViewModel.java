package app.home;

import java.util.Stack;

import app.filebrowser.FileListAdapter2;
import q5.l5_2;

/**
 * Home screen state. Each field is built from its matching factory and read through a typed
 * getter.
 */
public final class MainViewModel extends androidx.lifecycle.ViewModel {

    private final i9.c_2 currentFile = l5_2.j(MainCurrentFileFactory.INSTANCE);

    public final i9.c_2 isLoading = l5_2.j(MainLoadingFactory.INSTANCE);

    public final i9.c_2 visible = l5_2.j(MainVisibleFactory.INSTANCE);

    public final i9.c_2 sortAscending = l5_2.j(MainSortAscendingFactory.INSTANCE);

    private final i9.c_2 sortMode = l5_2.j(MainSortModeFactory.INSTANCE);

    private final i9.c_2 selectedIndex = l5_2.j(MainSelectedIndexFactory.INSTANCE);

    private final i9.c_2 path = l5_2.j(MainPathFactory.INSTANCE);

    private final i9.c_2 fileList = l5_2.j(MainFileListFactory.INSTANCE);

    /**
     * SortAndPostTask casts this field's value and reads a FragmentHomeBinding from it.
     */
    private final i9.c_2 selectedFiles = l5_2.j(MainSelectedFilesFactory.INSTANCE);

    private final i9.c_2 backStack = l5_2.j(MainBackStackFactory.INSTANCE);

    /**
     * The back-stack factory passes no initial value, so an empty Stack is supplied here.
     */
    public MainViewModel() {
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

    /**
     * Despite the getter's name, this holds a FileListAdapter2, which FolderStateKt and
     * DeleteSelectedAction read.
     */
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

    public final a1.m_2<app.ui.binding.FragmentHomeBinding> getSelectedFiles() {
        return (a1.m_2<app.ui.binding.FragmentHomeBinding>) selectedFiles.getValue();
    }

    /** The names the create/rename listeners use: the current folder and the list adapter. */
    public final a1.m_2<usb.file.UsbFile> getCurrentFolder() {
        return getCurrentFile();
    }

    public final a1.m_2<FileListAdapter2> getAdapter() {
        return getFileList();
    }
}
