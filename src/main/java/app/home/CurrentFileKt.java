/*
 * Returns d() of BrowserViewModel's current-file holder, untyped, as an Object.
 */
package app.home;

public final class CurrentFileKt {
    public static Object readCurrentFile(BrowserViewModel viewModel) {
        k2.p_2.c(viewModel);
        return viewModel.getCurrentFile().d();
    }
}
