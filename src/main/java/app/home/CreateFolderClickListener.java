/*
 * Creates a folder with the name typed into a dialog's text field, for one of three browser
 * fragments chosen by constructor: a DocumentFile one, one over plain files or a storage URI, and
 * a USB one. The constructor stores a mode number with the fragment. onClick casts the fragment
 * back by that mode, reads the name, checks for an existing entry, creates the folder and posts a
 * toast with the outcome to the main looper. On success, mode 0 asks the fragment to refresh its
 * view. Modes 1 and 2 instead add the new entry to the fragment's list, re-sort it, tell the
 * adapter and refresh the main fragment.
 */
package app.home;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.documentfile.provider.DocumentFile;

import com.anggrayudi.storage.file.CreateMode;
import com.anggrayudi.storage.file.DocumentFileCompat;
import com.anggrayudi.storage.file.DocumentFileUtils;
import com.google.android.material.textfield.TextInputLayout;

import app.filebrowser.FileListAdapter;
import app.filebrowser.FileListAdapter2;
import app.filebrowser.MainItemRecyclerViewAdapter;
import logging.Logger;
import app.storage.StorageType;
import app.util.ToastRunnable;
import usb.file.UsbFile;

import java.io.File;
import java.util.Collections;
import java.util.Objects;

// Click listener for the create-folder dialogs.
public final class CreateFolderClickListener implements DialogInterface.OnClickListener {
    /**
     * Picks the branch in onClick: 0 for HomeDocumentFileFragment, 1 for HomeFragment, 2 for
     * OtgBrowserFragment.
     */
    public final int mode;
    /**
     * Cast to the fragment type that mode names without a check, so mode and target must both come
     * from the same constructor.
     */
    public final Object target;
    /**
     * Source of the folder name; a null layout is handled where the text is read.
     */
    public final TextInputLayout layout;

    public CreateFolderClickListener(HomeDocumentFileFragment fragment, TextInputLayout layout) {
        this.mode = 0;
        this.target = fragment;
        this.layout = layout;
    }

    public CreateFolderClickListener(HomeFragment fragment, TextInputLayout layout) {
        this.mode = 1;
        this.target = fragment;
        this.layout = layout;
    }

    public CreateFolderClickListener(OtgBrowserFragment fragment, TextInputLayout layout) {
        this.mode = 2;
        this.target = fragment;
        this.layout = layout;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (this.mode) {
            case 0: {
                HomeDocumentFileFragment fragment = (HomeDocumentFileFragment) this.target;
                TextInputLayout input = this.layout;

                // String.valueOf turns a null layout or edit text into the name "null" rather than
                // failing, so an entry of that name is looked up and created.
                String editText = String.valueOf(input != null && input.getEditText() != null ?
                        input.getEditText().getText() : null);

                // Mode 0 has no try block, so a null viewModel here throws out of onClick;
                // currentFolder only feeds the log line below.
                DocumentFile currentFolder = (DocumentFile) Objects.requireNonNull(fragment.viewModel)
                        .getCurrentFolder().getValue();
                Logger.log("Create Folder Creating in external "
                        + (currentFolder == null ? null : DocumentFileUtils.getAbsolutePath(currentFolder, fragment.requireContext())));

                // The lookup and the creation both use the folder at the storage's URI; a null URI
                // leaves folder null, which ends in "Could not create folder".
                Uri documentFileLocation = fragment.getStorage().uri;
                DocumentFile folder = documentFileLocation == null ? null : DocumentFileCompat
                        .fromUri(fragment.requireContext(), documentFileLocation);

                DocumentFile newDirectory = folder == null ? null : folder.findFile(editText);

                // An existing entry of that name, file or folder, stops here without any attempt
                // to create.
                if (newDirectory != null && newDirectory.exists()) {
                    // Toasts are posted to the main looper so they show on the UI thread, whatever
                    // thread runs the listener.
                    new Handler(Looper.getMainLooper()).post(new ToastRunnable(fragment.requireContext(), "Already exists"));
                } else if (folder != null && DocumentFileUtils.makeFolder(folder, fragment.requireContext(), editText, CreateMode.CREATE_NEW) != null) {
                    // Reached only when makeFolder with CREATE_NEW returned a non-null folder; a
                    // null result falls through to the failure toast.
                    new Handler(Looper.getMainLooper()).post(new ToastRunnable(fragment.requireContext(), "Folder created"));
                    // Mode 0 leaves list and adapter updates to the fragment's own refresh.
                    fragment.refreshView();
                } else {
                    new Handler(Looper.getMainLooper()).post(new ToastRunnable(fragment.requireContext(), "Could not create folder"));
                }
                break;
            }
            case 1: {
                HomeFragment fragment = (HomeFragment) this.target;
                TextInputLayout input = this.layout;

                String editText = String.valueOf(input != null && input.getEditText() != null ?
                        input.getEditText().getText() : null);

                // Internal storage works on java.io.File; every other storage type goes through
                // DocumentFile at the storage's URI.
                if (fragment.getStorage().type == StorageType.INTERNAL) {
                    File currentFolder = (File) Objects.requireNonNull(fragment.viewModel)
                            .getCurrentFolder().getValue();
                    // The path is joined as text: /sdcard/Docs and the name Notes give
                    // /sdcard/Docs/Notes, while a null current folder gives the relative path
                    // null/Notes.
                    File newDirectory = new File((currentFolder == null ? null : currentFolder.getAbsolutePath())
                            + '/' + editText);

                    File folder = (File) Objects.requireNonNull(fragment.viewModel)
                            .getCurrentFolder().getValue();
                    // Logs whether the current folder is writable, or "null" when there is none.
                    Logger.log(String.valueOf(folder != null ? Boolean.valueOf(folder.canWrite()) : null));

                    try {

                        // mkdir returns false both when the path already exists and when creation
                        // fails, so the branches below check exists() to tell the two apart.
                        if (newDirectory.mkdir()) {

                            new Handler(Looper.getMainLooper()).post(new ToastRunnable(fragment.requireContext(), "Folder created"));

                            // The list is re-sorted right after the append so the new folder takes
                            // its sorted place; every sort in these dialogs passes the same
                            // comparator arguments.
                            fragment.currentFiles.add(newDirectory);

                            Collections.sort(fragment.currentFiles, HomeFragment.createComparator(
                                    fragment, 0, false, false, 7));

                            MainItemRecyclerViewAdapter adapter = (MainItemRecyclerViewAdapter) Objects.requireNonNull(fragment.viewModel)
                                    .getAdapter().getValue();
                            // The adapter may not be set yet; then only the list and the main
                            // fragment are updated.
                            if (adapter != null) {
                                adapter.addNewFile(newDirectory);
                            }
                            fragment.getMainFragment().refresh();

                        } else if (newDirectory.exists()) {

                            new Handler(Looper.getMainLooper()).post(new ToastRunnable(fragment.requireContext(), "Already exists"));

                        } else {

                            new Handler(Looper.getMainLooper()).post(new ToastRunnable(fragment.requireContext(), "Could not create folder"));

                        }

                    } catch (Exception e) {

                        // Any exception from creating the folder, such as a SecurityException from
                        // mkdir, ends here and its message is shown.
                        new Handler(Looper.getMainLooper()).post(new ToastRunnable(fragment.requireContext(), "Error:" + e.getMessage()));

                    }
                } else {

                    // The existence check and the creation use the folder at the storage's URI,
                    // not the view model's current folder.
                    Uri documentFileLocation = fragment.getStorage().uri;
                    DocumentFile folder = documentFileLocation == null ? null : DocumentFileCompat.fromUri(fragment.requireContext(), documentFileLocation);

                    DocumentFile newFile = folder == null ? null : folder.findFile(editText);

                    // Boolean.TRUE.equals treats a missing lookup result as not existing.
                    if (Boolean.TRUE.equals(newFile == null ? null : newFile.exists())) {
                        new Handler(Looper.getMainLooper()).post(new ToastRunnable(fragment.requireContext(), "Already exists"));
                    } else {
                        try {
                            // A null folder leaves createdFolder null; the requireNonNull below
                            // then throws into the catch, which shows the "Error:" toast.
                            DocumentFile createdFolder = folder == null ? null : DocumentFileUtils
                                    .makeFolder(folder, fragment.requireContext(), editText, CreateMode.CREATE_NEW);

                            // A null toRawFile result also ends in the catch, even though the
                            // folder has already been created.
                            File mediaItem = DocumentFileUtils.toRawFile(Objects.requireNonNull(createdFolder),
                                    fragment.requireContext());
                            Objects.requireNonNull(mediaItem);

                            // The list gets a second toRawFile result, while the adapter gets
                            // mediaItem.
                            fragment.currentFiles.add(Objects.requireNonNull(DocumentFileUtils.toRawFile(createdFolder,
                                    fragment.requireContext())));

                            Collections.sort(fragment.currentFiles, HomeFragment.createComparator(fragment,
                                    0, false, false, 7));

                            MainItemRecyclerViewAdapter adapter = (MainItemRecyclerViewAdapter) Objects.requireNonNull(fragment.viewModel)
                                    .getAdapter().getValue();
                            if (adapter != null) {
                                adapter.addNewFile(mediaItem);
                            }

                            fragment.getMainFragment().refresh();

                        } catch (Exception e) {

                            new Handler(Looper.getMainLooper()).post(new ToastRunnable(fragment.requireContext(), "Error:" + e.getMessage()));

                        }
                    }
                }
                break;
            }
            case 2: {

                OtgBrowserFragment fragment = (OtgBrowserFragment) this.target;
                TextInputLayout inputLayout = this.layout;

                try {

                    // In mode 2 the lookups sit inside the try, so a null viewModel shows an
                    // "Error:" toast instead of throwing.
                    UsbFile currentDir = (UsbFile) Objects.requireNonNull(fragment.viewModel)
                            .getCurrentFolder().getValue();

                    String editText = String.valueOf(inputLayout != null && inputLayout.getEditText() != null ?
                            inputLayout.getEditText().getText() : null);
                    // A null current folder leaves proposedNewFile null, and the check below then
                    // throws into the catch.
                    // An entry of that name is kept: a folder then gives "Already exists", a file "Could not create folder".
                    UsbFile existing = currentDir == null ? null : currentDir.getChild(editText);
                    // createDirectory runs only when a current folder exists and holds no entry of
                    // that name; otherwise the existing entry, or null, is carried on.
                    UsbFile proposedNewFile = currentDir == null || existing != null ? existing :
                            currentDir.createDirectory(editText);

                    // Success needs both no prior entry and a new entry that reports itself as a
                    // directory.
                    if (existing == null && Objects.requireNonNull(proposedNewFile != null ? proposedNewFile.isDirectory() : null)) {

                        new Handler(Looper.getMainLooper()).post(new ToastRunnable(fragment.requireContext(), "Folder created"));

                        // items is appended to and then re-sorted, as in mode 1.
                        fragment.items.add(proposedNewFile);

                        Collections.sort(fragment.items, OtgBrowserFragment.buildComparator(fragment,
                                0, false, false, 7));

                        FileListAdapter2 adapter = (FileListAdapter2) Objects.requireNonNull(fragment.viewModel)
                                .getAdapter().getValue();
                        if (adapter != null) {
                            adapter.addItem(proposedNewFile);
                        }

                        fragment.getMainFragment().refresh();

                    } else if (proposedNewFile.isDirectory()) {

                        new Handler(Looper.getMainLooper()).post(new ToastRunnable(fragment.requireContext(), "Already exists"));

                    } else {

                        // Also reached when createDirectory returned an entry that is not a
                        // directory.
                        new Handler(Looper.getMainLooper()).post(new ToastRunnable(fragment.requireContext(), "Could not create folder"));

                    }

                } catch (Exception e) {

                    // Catches the null checks above as well as any exception thrown by getChild or
                    // createDirectory.
                    new Handler(Looper.getMainLooper()).post(new ToastRunnable(fragment.requireContext(), "Error:" + e.getMessage()));

                }
            }
        }
    }
}
