package app.home;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.material.textfield.TextInputLayout;

import app.filebrowser.FileListAdapter;
import app.filebrowser.UsbFileAdapter;
import app.log.Logger;
import app.storage.StorageType;
import app.util.ToastRunnable;

import java.io.File;
import java.util.Collections;
import java.util.Objects;

// Click listener for the create-folder dialogs.
public final class CreateFolderClickListener implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick: 0 for HomeDocumentFileFragment, 1 for HomeFragment, 2 for
     * OtgBrowserFragment.
     */
    public final int mode;
    public final Object target;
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
                int defaultValue = HomeDocumentFileFragment.DEFAULT_VALUE;

                // A missing layout or EditText becomes the folder name "null" through
                // String.valueOf.
                String editText = String.valueOf(input != null && input.getEditText() != null ?
                        input.getEditText().getText() : null);

                s0.a_2 currentFolder = (s0.a_2) Objects.requireNonNull(fragment.viewModel)
                        .getCurrentFolder().getValue();
                Logger.log("Create Folder Creating in external "
                        + (currentFolder == null ? null : l5.a_2.j(currentFolder, fragment.s0())));

                // The lookup starts from the storage URI, not from the current folder logged
                // above.
                Uri documentFileLocation = fragment.getStorage().uri;
                s0.a_2 folder = documentFileLocation == null ? null : c2.b_2
                        .j(fragment.s0(), documentFileLocation);

                s0.a_2 newDirectory = folder == null ? null : folder.g(editText);

                if (newDirectory != null && newDirectory.f()) {
                    new Handler(Looper.getMainLooper()).post(new ToastRunnable(fragment.s0(), "Already exists"));
                }
                break;
            }
            case 1: {
                HomeFragment fragment = (HomeFragment) this.target;
                TextInputLayout input = this.layout;

                int flag = HomeFragment.FLAG_NONE;

                String editText = String.valueOf(input != null && input.getEditText() != null ?
                        input.getEditText().getText() : null);

                // Any storage type other than INTERNAL goes through the document branch below.
                if (fragment.getStorage().type == StorageType.INTERNAL) {
                    File currentFolder = (File) Objects.requireNonNull(fragment.viewModel)
                            .getCurrentFolder().getValue();
                    // Joins the folder path and the name with '/'. A null folder gives a path
                    // starting with "null/".
                    File newDirectory = new File((currentFolder == null ? null : currentFolder.getAbsolutePath())
                            + '/' + editText);

                    File folder = (File) Objects.requireNonNull(fragment.viewModel)
                            .getCurrentFolder().getValue();
                    new Handler(Looper.getMainLooper()).post(new ToastRunnable(fragment.s0(),
                            folder != null ? Boolean.valueOf(folder.canWrite()) : null));

                    try {

                        // mkdir returns false both when the entry already exists and on other
                        // failures, such as a missing parent. exists() is checked afterwards to
                        // tell these apart.
                        if (newDirectory.mkdir()) {

                            new Handler(Looper.getMainLooper()).post(new ToastRunnable(fragment.s0(), "Folder created"));

                            // Appended, then re-sorted. The adapter receives the same File object.
                            fragment.currentFiles.add(newDirectory);

                            Collections.sort(fragment.currentFiles, HomeFragment.createComparator(
                                    fragment, 0, false, false, 7));

                            FileListAdapter adapter = (FileListAdapter) Objects.requireNonNull(fragment.viewModel)
                                    .getAdapter().getValue();
                            if (adapter != null) {
                                adapter.addItem(newDirectory);
                            }
                            fragment.getMainFragment().refresh();

                        } else if (newDirectory.exists()) {

                            new Handler(Looper.getMainLooper()).post(new ToastRunnable(fragment.s0(), "Already exists"));

                        } else {

                            new Handler(Looper.getMainLooper()).post(new ToastRunnable(fragment.s0(), "Could not create folder"));

                        }

                    } catch (Exception e) {

                        new Handler(Looper.getMainLooper()).post(new ToastRunnable(fragment.s0(), "Error:" + e.getMessage()));

                    }
                } else {

                    Uri documentFileLocation = fragment.getStorage().uri;
                    s0.a_2 folder = documentFileLocation == null ? null : c2.b_2.j(fragment.s0(), documentFileLocation);

                    s0.a_2 newFile = folder == null ? null : folder.g(editText);

                    // Boolean.TRUE.equals treats a null lookup as not existing, so creation is
                    // still tried.
                    if (Boolean.TRUE.equals(newFile == null ? null : newFile.f())) {
                        new Handler(Looper.getMainLooper()).post(new ToastRunnable(fragment.s0(), "Already exists"));
                    } else {
                        try {
                            // A null folder leaves createdFolder null, and the requireNonNull
                            // below throws into the catch.
                            s0.a_2 createdFolder = folder == null ? null : l5.a_2
                                    .y(folder, fragment.s0(), editText, c2.a_2.CREATE_NEW);

                            File mediaItem = l5.a_2.B(Objects.requireNonNull(createdFolder),
                                    fragment.s0());
                            // mediaItem must be non-null before the list is touched, so a failed
                            // conversion leaves the list unchanged.
                            Objects.requireNonNull(mediaItem);

                            fragment.currentFiles.add(Objects.requireNonNull(l5.a_2.B(createdFolder,
                                    fragment.s0())));

                            Collections.sort(fragment.currentFiles, HomeFragment.createComparator(fragment,
                                    0, false, false, 7));

                            FileListAdapter adapter = (FileListAdapter) Objects.requireNonNull(fragment.viewModel)
                                    .getAdapter().getValue();
                            if (adapter != null) {
                                adapter.addItem(mediaItem);
                            }

                            fragment.getMainFragment().refresh();

                        } catch (Exception e) {

                            new Handler(Looper.getMainLooper()).post(new ToastRunnable(fragment.s0(), "Error:" + e.getMessage()));

                        }
                    }
                }
                break;
            }
            case 2: {

                OtgBrowserFragment fragment = (OtgBrowserFragment) this.target;
                TextInputLayout inputLayout = this.layout;

                int sortBy = OtgBrowserFragment.DEFAULT_SORT;

                try {

                    p3.e_2 currentDir = (p3.e_2) Objects.requireNonNull(fragment.viewModel)
                            .getCurrentFolder().getValue();

                    String editText = String.valueOf(inputLayout != null && inputLayout.getEditText() != null ?
                            inputLayout.getEditText().getText() : null);
                    // A null current folder leaves proposedNewFile null, and the check below then
                    // throws into the catch.
                    p3.e_2 proposedNewFile = currentDir == null ? null :
                            currentDir.o(editText);

                    // requireNonNull on the Boolean from x() throws when proposedNewFile is null.
                    // A false result is unboxed and falls through to the else branches.
                    if (Objects.requireNonNull(proposedNewFile != null ? proposedNewFile.x() : null)) {

                        new Handler(Looper.getMainLooper()).post(new ToastRunnable(fragment.s0(), "Folder created"));

                        fragment.items.add(proposedNewFile);

                        Collections.sort(fragment.items, OtgBrowserFragment.buildComparator(fragment,
                                0, false, false, 7));

                        UsbFileAdapter adapter = (UsbFileAdapter) Objects.requireNonNull(fragment.viewModel)
                                .getAdapter().getValue();
                        if (adapter != null) {
                            adapter.addItem(proposedNewFile);
                        }

                        fragment.getMainFragment().refresh();

                    } else if (proposedNewFile.x()) {

                        new Handler(Looper.getMainLooper()).post(new ToastRunnable(fragment.s0(), "Already exists"));

                    } else {

                        new Handler(Looper.getMainLooper()).post(new ToastRunnable(fragment.s0(), "Could not create folder"));

                    }

                } catch (Exception e) {

                    new Handler(Looper.getMainLooper()).post(new ToastRunnable(fragment.s0(), "Error:" + e.getMessage()));

                }
            }
        }
    }
}
