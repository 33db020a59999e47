/*
 * Handles the dialog's confirm button: it joins the two fields into a file name, looks for a child
 * of that name in the current USB folder and, if none exists, creates the file there. It then adds
 * the file to the fragment's items, sorts them and passes the file to the list adapter. Each
 * outcome is shown as a toast posted to the main thread.
 */
package app.home;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;
import com.sollatec.betterfileexplorer.R;

import app.filebrowser.FileListAdapter2;
import app.util.ToastRunnable;
import usb.file.UsbFile;

import java.util.Collections;

/**
 * "Create file" in the USB browser: name and extension from dialog_new_second, joined with '.' as
 * CreateFileClickListener does, created in the folder shown and added to the list as
 * CreateFolderClickListener mode 2 adds a folder.
 */
public final class CreateUsbFileClickListener implements DialogInterface.OnClickListener {
    private final OtgBrowserFragment fragment;
    private final View view;

    public CreateUsbFileClickListener(OtgBrowserFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        TextInputLayout name = view.findViewById(R.id.textInputName);
        TextInputLayout extension = view.findViewById(R.id.textInputExt);
        // The dot is always added, so "notes" with an empty extension becomes "notes.".
        String fullName = name.getEditText().getText() + "." + extension.getEditText().getText();
        Handler main = new Handler(Looper.getMainLooper());
        try {
            UsbFile currentDir = fragment.viewModel.getCurrentFolder().getValue();
            // A non-null child means that exact name is already in the folder, so nothing is
            // created.
            if (currentDir.getChild(fullName) != null) {
                main.post(new ToastRunnable(fragment.requireContext(), "Already exists"));
                return;
            }
            UsbFile created = currentDir.createFile(fullName);
            main.post(new ToastRunnable(fragment.requireContext(), "File created"));
            // The file goes into the fragment's items first, because addItem relists from them.
            fragment.items.add(created);
            Collections.sort(fragment.items, OtgBrowserFragment.buildComparator(fragment, 0, false, false, 7));
            FileListAdapter2 adapter = fragment.viewModel.getAdapter().getValue();
            if (adapter != null) {
                adapter.addItem(created);
            }
            fragment.getMainFragment().refresh();
        } catch (Exception e) {
            // An exception from the lookup, the creation or the list update ends here, with its
            // message appended to "Error:".
            main.post(new ToastRunnable(fragment.requireContext(), "Error:" + e.getMessage()));
        }
    }
}
