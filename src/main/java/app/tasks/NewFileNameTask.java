package app.tasks;

import app.home.OtgBrowserFragment;

/**
 * Posted on the USB browser's list once a folder is listed: rebuilds the list in the current view
 * type and scrolls to the entry whose path is newFileName.
 */
public final class NewFileNameTask implements Runnable {
    private final OtgBrowserFragment fragment;
    private final String newFileName;

    public NewFileNameTask(OtgBrowserFragment fragment, String newFileName) {
        this.fragment = fragment;
        this.newFileName = newFileName;
    }

    @Override
    public void run() {
        fragment.updateLayout(fragment.viewModel.getSelectedIndex().getValue(), newFileName);
    }
}
