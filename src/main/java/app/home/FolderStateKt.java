/*
 * Returns d() of MainViewModel's file list; DeleteSelectedAction casts this result to
 * FileListAdapter2.
 */
package app.home;

public final class FolderStateKt {
    public static Object readFolderState(MainViewModel viewModel) {
        k2.p_2.c(viewModel);
        return viewModel.getFileList().d();
    }
}
