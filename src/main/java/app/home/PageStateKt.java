/*
 * Returns d() of BrowserViewModel's folderState holder, the same holder getAdapter() returns.
 */
package app.home;

public final class PageStateKt {
    public static Object readPageState(BrowserViewModel viewModel) {
        k2.p_2.c(viewModel);
        return viewModel.getFolderState().d();
    }
}
