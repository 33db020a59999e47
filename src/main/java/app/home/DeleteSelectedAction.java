/*
 * Takes the FileListAdapter2 from the fragment's MainViewModel and calls UsbFile.delete() on each
 * selected file in turn. On success it drops the file from the adapter's files and allFiles and
 * from the fragment's items, then notifies the adapter. A failed delete posts its own toast, and
 * the loop carries on.
 */
package app.home;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.filebrowser.FileListAdapter2;
import app.util.ToastRunnable;
import com.afollestad.materialdialogs.MaterialDialog;
import usb.file.UsbFile;

/**
 * Dialog callback that deletes every selected file, updates the adapter, and toasts one summary.
 */
public final class DeleteSelectedAction extends t9.h_2 implements s9.l_2 {
    /**
     * Provides viewModel, whose file list supplies the adapter, and the items list from which
     * deleted files are removed.
     */
    public final OtgBrowserFragment owner;
    public DeleteSelectedAction(OtgBrowserFragment fragment) {
        super(1);
        owner = fragment;
    }

    @Override
    public Object h(Object obj) {
        MaterialDialog materialDialog = (MaterialDialog) obj;
        k2.p_2.f(materialDialog, "materialDialog");
        Object readFolderState = FolderStateKt.readFolderState(owner.viewModel);
        // When no adapter is stored, nothing is deleted, but the dialog is still dismissed below.
        if (readFolderState != null) {
            FileListAdapter2 fileListAdapter2 = (FileListAdapter2) readFolderState;
            // The summary counts only the files whose delete went through.
            int deleted = 0;
            for (UsbFile file2 : fileListAdapter2.selectedFiles) {
                try {
                    file2.delete();
                    deleted++;
                    int indexOf = fileListAdapter2.files.indexOf(file2);
                    fileListAdapter2.files.remove(indexOf);
                    fileListAdapter2.allFiles.remove(file2); owner.items.remove(file2);
                    // 1 == 0 is false, so each successful delete turns selection mode off.
                    fileListAdapter2.getSelectionMode().setValue(1 == 0);
                    fileListAdapter2.notifyDataSetChanged();
                    // With one file selected, the toast names that file. With several, only the
                    // last element of selectedFiles triggers the summary, which carries the count
                    // so far. For example, with three selected and the second failing, it reads
                    // "Deleted 2 items successfully." If the last file fails, no summary appears.
                    if (fileListAdapter2.selectedFiles.size() == 1) {
                        Context context = fileListAdapter2.parentFragment.requireContext();
                        String message = "Deleted " + file2.getName() + " successfully.";
                        k2.p_2.g(context, "context");
                        // Posting to the main looper's Handler runs the ToastRunnable on the main
                        // thread, whichever thread calls h.
                        new Handler(Looper.getMainLooper()).post(new ToastRunnable(context, message));
                    } else if (fileListAdapter2.selectedFiles.size() > 1 && file2 == kotlin.collections.CollectionsKt.last(fileListAdapter2.selectedFiles)) {
                        Context context = fileListAdapter2.parentFragment.requireContext();
                        String message2 = "Deleted " + deleted + " items successfully.";
                        k2.p_2.g(context, "context");
                        new Handler(Looper.getMainLooper()).post(new ToastRunnable(context, message2));
                    }
                } catch (Exception ex) {
                    Context context = fileListAdapter2.parentFragment.requireContext();
                    String message3 = new StringBuilder().append("Could not delete ").append(file2.getName()).append('.').toString();
                    k2.p_2.g(context, "context");
                    new Handler(Looper.getMainLooper()).post(new ToastRunnable(context, message3));
                    ex.printStackTrace();
                }
            }

            // Cleared only after the loop, so clearing it does not disturb the iteration over
            // selectedFiles.
            fileListAdapter2.selectedFiles.clear();
            fileListAdapter2.parentFragment.getMainFragment().refresh();
        }
        materialDialog.dismiss();
        return i9.k_2.a;
    }
}
