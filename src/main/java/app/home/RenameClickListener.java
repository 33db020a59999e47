/*
 * Renames the entry at a list position to the name typed into a dialog, for one of three browser
 * fragments chosen by constructor: a DocumentFile one, one over plain files or a storage URI, and
 * a USB one. The constructor stores a mode number with the fragment, the layout and the position.
 * onClick casts the fragment back by that mode, checks that the new name is free, renames the
 * entry and posts a toast with the outcome to the main looper. After a rename, the entry at
 * position is taken out of the fragment's list and the renamed entry is appended. The list is then
 * re-sorted, the adapter is told and the main fragment is refreshed.
 */
package app.home;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.documentfile.provider.DocumentFile;

import com.anggrayudi.storage.file.DocumentFileCompat;
import com.google.android.material.textfield.TextInputLayout;

import app.filebrowser.DocumentFileAdapter;
import app.filebrowser.FileListAdapter;
import app.filebrowser.FileListAdapter2;
import app.filebrowser.MainItemRecyclerViewAdapter;
import app.storage.StorageType;
import app.util.ToastRunnable;
import usb.file.UsbFile;

import java.io.File;
import java.util.Collections;
import java.util.Objects;

// Click listener for the rename dialogs.
public final class RenameClickListener implements DialogInterface.OnClickListener {
    /**
     * 0 for HomeDocumentFileFragment, 1 for HomeFragment, 2 for OtgBrowserFragment; picks the
     * branch in onClick.
     */
    public final int mode;
    /**
     * Cast without a check to the fragment type that mode names.
     */
    public final Object target;
    public final TextInputLayout layout;
    /**
     * Index into the fragment's list of the entry to rename; it must still point at that entry
     * when the button is clicked, since each branch removes whatever sits there.
     */
    public final int position;

    public RenameClickListener(HomeDocumentFileFragment fragment, int position, TextInputLayout layout) {
        this.mode = 0;
        this.target = fragment;
        this.position = position;
        this.layout = layout;
    }

    public RenameClickListener(HomeFragment fragment, TextInputLayout layout, int position) {
        this.mode = 1;
        this.target = fragment;
        this.layout = layout;
        this.position = position;
    }

    public RenameClickListener(OtgBrowserFragment fragment, TextInputLayout layout, int position) {
        this.mode = 2;
        this.target = fragment;
        this.layout = layout;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.mode) {
            case 0: {
                HomeDocumentFileFragment fragment = (HomeDocumentFileFragment) this.target;
                int position = this.position;
                TextInputLayout input = this.layout;

                try {

                    // Inside the try, so a position out of range ends in the "Error:" toast.
                    DocumentFile file = fragment.fileList.get(position);

                    String editText = String.valueOf(input != null && input.getEditText() != null ?
                            input.getEditText().getText() : null);

                    DocumentFile currentFolder = (DocumentFile) Objects.requireNonNull(fragment.viewModel)
                            .getCurrentFolder().getValue();
                    // The free-name check looks in the view model's current folder.
                    DocumentFile proposedNewFile = currentFolder != null ? currentFolder.findFile(editText) : null;

                    // When exists() holds on the lookup for the new name, only the "Already exists"
                    // toast is shown and no rename is tried.
                    if (proposedNewFile != null && proposedNewFile.exists()) {

                        new Handler(Looper.getMainLooper()).post(new ToastRunnable(fragment.requireContext(), "Already exists"));

                    } else if (file.renameTo(editText)) {

                        // The renamed entry is looked up again by its new name; if that lookup
                        // fails, requireNonNull throws into the catch after the rename has already
                        // happened, so only the "Error:" toast is shown.
                        DocumentFile folder = (DocumentFile) Objects.requireNonNull(fragment.viewModel)
                                .getCurrentFolder().getValue();
                        DocumentFile newFile = folder != null ? folder.findFile(editText) : null;

                        Objects.requireNonNull(newFile);

                        new Handler(Looper.getMainLooper()).post(new ToastRunnable(fragment.requireContext(), "Rename done successfully"));

                        // Removal comes before the append, while position still indexes the old
                        // entry; the sort then moves the appended entry into place.
                        fragment.fileList.remove(position);
                        fragment.fileList.add(newFile);

                        Collections.sort(fragment.fileList, HomeDocumentFileFragment.createSortComparator(
                                fragment, 0, false, false, 7));

                        DocumentFileAdapter adapter1 = (DocumentFileAdapter) Objects.requireNonNull(fragment.viewModel)
                                .getAdapter().getValue();

                        if (adapter1 != null) {

                            // This adapter is given only the new entry to highlight, whereas the
                            // other modes swap or update an item.
                            adapter1.highlightFile(newFile);
                        }

                        fragment.getMainFragment().refresh();

                    } else {

                        new Handler(Looper.getMainLooper()).post(new ToastRunnable(fragment.requireContext(), "Could not rename"));

                    }

                } catch (Exception e) {

                    new Handler(Looper.getMainLooper()).post(new ToastRunnable(fragment.requireContext(), "Error:" + e.getMessage()));
                }
                break;
            }
            case 1: {
                HomeFragment fragment = (HomeFragment) this.target;
                TextInputLayout input = this.layout;
                int position = this.position;
                // Only INTERNAL and EXTERNAL storage are handled; any other type does nothing and
                // shows no toast.
                if (fragment.getStorage().type == StorageType.INTERNAL) {
                    File currentFolder = (File) Objects.requireNonNull(fragment.viewModel)
                            .getCurrentFolder().getValue();
                    // The path is joined as text, as in folder creation: /sdcard/Docs and the name
                    // Notes give /sdcard/Docs/Notes, while a null folder or input puts the word
                    // null into the path.
                    File newFilePathV2 = new File((currentFolder == null ? null : currentFolder.getAbsolutePath())
                            + '/' + (input != null && input.getEditText() != null ?
                            input.getEditText().getText() : null));

                    try {

                        File currentFile1 = fragment.currentFiles.get(position);

                        // The exists check runs before renameTo, whose handling of an existing
                        // target depends on the platform.
                        if (newFilePathV2.exists()) {

                            new Handler(Looper.getMainLooper()).post(new ToastRunnable(fragment.requireContext(), "Already exists"));

                        } else if (Objects.requireNonNull(currentFile1).renameTo(newFilePathV2)) {

                            new Handler(Looper.getMainLooper()).post(new ToastRunnable(fragment.requireContext(), "Rename done successfully"));

                            // Same remove-then-append order as mode 0, so position still names the
                            // old entry when it is removed.
                            fragment.currentFiles.remove(position);
                            fragment.currentFiles.add(newFilePathV2);
                            Collections.sort(fragment.currentFiles, HomeFragment.createComparator(
                                    fragment, 0, false, false, 7));

                            MainItemRecyclerViewAdapter adapter = (MainItemRecyclerViewAdapter) Objects.requireNonNull(fragment.viewModel)
                                    .getAdapter().getValue();
                            if (adapter != null) {
                                // The adapter swaps the old File object for the new one.
                                adapter.replaceFile(currentFile1, newFilePathV2);
                            }

                            fragment.getMainFragment().refresh();

                        } else {

                            new Handler(Looper.getMainLooper()).post(new ToastRunnable(fragment.requireContext(), "Could not rename"));

                        }

                    } catch (Exception e) {

                        new Handler(Looper.getMainLooper()).post(new ToastRunnable(fragment.requireContext(), "Error:" + e.getMessage()));

                    }
                } else if (fragment.getStorage().type == StorageType.EXTERNAL) {
                    // External storage renames through DocumentFile: the old entry is found by
                    // name under the folder at the storage's URI. This branch has no try block, so
                    // a bad position or a null viewModel throws out of onClick.
                    Uri folderLoc = fragment.getStorage().uri;
                    DocumentFile pickedDir = folderLoc == null ? null : DocumentFileCompat.fromUri(fragment.requireContext(), folderLoc);

                    File currentFile = fragment.currentFiles.get(position);
                    DocumentFile documentFile = pickedDir == null ? null : pickedDir.findFile(currentFile.getName());
                    String newName = String.valueOf(input != null && input.getEditText() != null ?
                            input.getEditText().getText() : null);
                    // Rename is tried only when the lookup is non-null and exists() is true. Otherwise
                    // nothing happens and no toast is shown.
                    if (Boolean.TRUE.equals(documentFile == null ? null : documentFile.exists()) && Objects.requireNonNull(documentFile).renameTo(newName)) {

                        new Handler(Looper.getMainLooper()).post(new ToastRunnable(fragment.requireContext(), "Rename done successfully"));

                        // The list entry is rebuilt as a File from the current folder's path and
                        // the new name, not taken from the DocumentFile.
                        File currentFolder = (File) Objects.requireNonNull(fragment.viewModel)
                                .getCurrentFolder().getValue();
                        File newFile = new File((currentFolder == null ? null : currentFolder.getAbsolutePath())
                                + '/' + newName);
                        fragment.currentFiles.remove(position);
                        fragment.currentFiles.add(newFile);
                        Collections.sort(fragment.currentFiles, HomeFragment.createComparator(
                                fragment, 0, false, false, 7));

                        MainItemRecyclerViewAdapter adapter = (MainItemRecyclerViewAdapter) Objects.requireNonNull(fragment.viewModel)
                                .getAdapter().getValue();
                        if (adapter != null) {
                            adapter.replaceFile(currentFile, newFile);
                        }

                        fragment.getMainFragment().refresh();

                    }
                }
                break;
            }
            case 2: {
                OtgBrowserFragment fragment = (OtgBrowserFragment) this.target;
                TextInputLayout inputLayout = this.layout;
                int position = this.position;

                try {

                    UsbFile currentDir = (UsbFile) Objects.requireNonNull(fragment.viewModel)
                            .getCurrentFolder().getValue();

                    String editText = String.valueOf(inputLayout != null && inputLayout.getEditText() != null ?
                            inputLayout.getEditText().getText() : null);
                    // Any entry already holding the new name blocks the rename, whether it is a
                    // file or a folder.
                    UsbFile proposedNewFile = currentDir == null ? null : currentDir.getChild(editText);

                    UsbFile file = fragment.items.get(position);
                    if (proposedNewFile != null) {
                        new Handler(Looper.getMainLooper()).post(new ToastRunnable(fragment.requireContext(), "Already exists"));
                    } else {
                        // A null entry at position skips the rename, but the steps below still run
                        // and report success.
                        UsbFile usbfile = fragment.items.get(position);

                        if (usbfile != null) {
                            usbfile.rename(editText);
                        }

                        UsbFile folder = (UsbFile) Objects.requireNonNull(fragment.viewModel)
                                .getCurrentFolder().getValue();
                        // The renamed entry is found again by its new name; the success toast
                        // below does not depend on finding it.
                        proposedNewFile = folder != null ? folder.getChild(editText) : null;

                        new Handler(Looper.getMainLooper()).post(new ToastRunnable(fragment.requireContext(), "Rename done successfully"));

                        // The old entry is removed even when the lookup found nothing, and then
                        // nothing is appended in its place.
                        fragment.items.remove(position);

                        if (proposedNewFile != null) {
                            fragment.items.add(proposedNewFile);
                        }

                        Collections.sort(fragment.items, OtgBrowserFragment.buildComparator(
                                fragment, 0, false, false, 7));

                        if (proposedNewFile != null) {

                            FileListAdapter2 adapter = (FileListAdapter2) Objects.requireNonNull(fragment.viewModel)
                                    .getAdapter().getValue();
                            if (adapter != null) {
                                // The adapter is told only when the renamed entry was found.
                                adapter.updateItem(proposedNewFile);
                            }

                        }

                        fragment.getMainFragment().refresh();

                    }

                } catch (Exception e) {

                    // Any exception from getChild, rename or the list, including a position out of
                    // range, ends here.
                    new Handler(Looper.getMainLooper()).post(new ToastRunnable(fragment.requireContext(), "Could not rename\n\nError:" + e.getMessage()));
                }
            }
        }
    }
}
