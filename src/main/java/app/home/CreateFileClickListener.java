/*
 * Handles the confirm button of a create-file dialog. It joins the typed name and the chosen
 * extension into one file name, then creates that file in one of two ways. When the storage type
 * is INTERNAL it uses java.io.File under the current folder; otherwise it goes through a
 * DocumentFile resolved from the storage Uri. On success both branches add the new file to
 * fragment.currentFiles, re-sort that list, hand the file to the adapter in the view model's
 * folder state when one is present, and refresh the main fragment. Success, duplicate and error
 * cases are each reported as a toast posted to a main-looper Handler.
 */
package app.home;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.documentfile.provider.DocumentFile;

import com.anggrayudi.storage.file.CreateMode;
import com.anggrayudi.storage.file.DocumentFileCompat;
import com.anggrayudi.storage.file.DocumentFileUtils;
import com.anggrayudi.storage.file.MimeType;
import com.google.android.material.textfield.TextInputLayout;

import app.filebrowser.MainItemRecyclerViewAdapter;
import app.storage.StorageType;
import app.util.ToastRunnable;
import logging.Logger;
import k2.p_2;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * Creates a file named from the dialog's input and chosen extension in the current folder,
 * directly on internal storage or else through the storage's document Uri.
 */
public final class CreateFileClickListener implements DialogInterface.OnClickListener {
    /**
     * The host fragment supplies the storage, the view model, the file list and the context that
     * every branch reads.
     */
    public final HomeFragment fragment;
    public final TextInputLayout inputLayout;
    public final AutoCompleteTextView autoCompleteTextView;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        HomeFragment fragment = this.fragment;
        TextInputLayout inputLayout = this.inputLayout;
        AutoCompleteTextView autoCompleteTextView = this.autoCompleteTextView;
        p_2.f(fragment, "this$0");
        p_2.f(autoCompleteTextView, "$autoCompleteTextView");
        StringBuilder sb = new StringBuilder();
        EditText editText = inputLayout == null ? null : inputLayout.getEditText();
        // Built as base name, dot, extension. For example, input "notes" with "txt" gives
        // "notes.txt", the name used by both branches.
        String fullName = sb.append((Object) (editText == null ? null : editText.getText())).append('.').append((Object) autoCompleteTextView.getText()).toString();
        // The extension on its own is needed only by the document branch, where it selects the
        // MIME type passed to makeFile.
        String extension = autoCompleteTextView.getText().toString();
        if (fragment.getStorage().type == StorageType.INTERNAL) {
            File file = (File) CurrentFileKt.readCurrentFile(fragment.viewModel);
            // The target path is the current folder's absolute path, then "/", then the full name,
            // so "/sdcard/Docs" and "notes.txt" give "/sdcard/Docs/notes.txt".
            File file2 = new File(new StringBuilder().append(file == null ? null : file.getAbsolutePath()).append('/').append(fullName).toString());
            Context requireContext = fragment.requireContext();
            File file3 = (File) CurrentFileKt.readCurrentFile(fragment.viewModel);
            Boolean valueOf = file3 == null ? null : Boolean.valueOf(file3.canWrite());
            p_2.g(requireContext, "context");
            // The log carries the current folder's canWrite result, which is null when there is
            // no current file.
            Logger.log(String.valueOf(valueOf));
            try {
                // createNewFile returns true only when it made a new file and false when the name
                // is already taken. That lets the exists() check below tell a duplicate apart from
                // another failure.
                if (file2.createNewFile()) {
                    Context requireContext2 = fragment.requireContext();
                    p_2.g(requireContext2, "context");
                    // Toasts go through a Handler on the main looper so they are shown on the UI
                    // thread.
                    new Handler(Looper.getMainLooper()).post(new ToastRunnable(requireContext2, "File created"));
                    // The new file is appended and the whole list is re-sorted, so currentFiles
                    // keeps the order of the comparator createComparator returns for these
                    // arguments.
                    fragment.currentFiles.add(file2);
                    Collections.sort(fragment.currentFiles, HomeFragment.createComparator(fragment, 0, false, false, 7));
                    BrowserViewModel browserViewModel = fragment.viewModel;
                    p_2.c(browserViewModel);
                    MainItemRecyclerViewAdapter mainItemRecyclerViewAdapter = (MainItemRecyclerViewAdapter) browserViewModel.getFolderState().d();
                    // A missing adapter is skipped; the list update and the refresh still happen.
                    if (mainItemRecyclerViewAdapter != null) {
                        mainItemRecyclerViewAdapter.addNewFile(file2);
                    }
                    // Refresh runs last, after currentFiles and the adapter already hold the new
                    // file.
                    fragment.getMainFragment().refresh();
                } else if (file2.exists()) {
                    Context requireContext3 = fragment.requireContext();
                    p_2.g(requireContext3, "context");
                    new Handler(Looper.getMainLooper()).post(new ToastRunnable(requireContext3, "Already exists"));
                } else {
                    Context requireContext4 = fragment.requireContext();
                    p_2.g(requireContext4, "context");
                    new Handler(Looper.getMainLooper()).post(new ToastRunnable(requireContext4, "Could not create text file"));
                }
            } catch (Exception e) {
                // An exception from createNewFile or from the list and adapter updates becomes a
                // toast whose text buildErrorMessage builds from the exception and the "Error:"
                // prefix.
                Context requireContext5 = fragment.requireContext();
                ToastKt.postToast(requireContext5, ErrorMessageKt.buildErrorMessage(e, "Error:", requireContext5, "context"), new Handler(Looper.getMainLooper()));
            }
        } else {
            Uri uri = fragment.getStorage().uri;
            // With a null Uri, resolve and child both stay null, so the duplicate check below is
            // skipped and makeFile is never called.
            DocumentFile resolve = uri == null ? null : DocumentFileCompat.fromUri(fragment.requireContext(), uri);
            DocumentFile child = resolve == null ? null : resolve.findFile(fullName);
            // The method stops with "Already exists" only when findFile(fullName) returns an entry whose
            // exists() is true.
            if (p_2.a(child == null ? null : Boolean.valueOf(child.exists()), Boolean.TRUE)) {
                Context requireContext6 = fragment.requireContext();
                p_2.g(requireContext6, "context");
                ToastKt.postToast(requireContext6, "Already exists", new Handler(Looper.getMainLooper()));
                return;
            }
            try {
                DocumentFile created = null;
                if (resolve != null) {
                    // The MIME type comes from the extension alone, and CreateMode.CREATE_NEW is
                    // requested. The check above has already stopped on an existing entry that
                    // findFile returns.
                    created = DocumentFileUtils.makeFile(resolve, fragment.requireContext(), fullName, MimeType.getMimeTypeFromExtension(extension), CreateMode.CREATE_NEW);
                }
                p_2.c(created);
                // The adapter receives file4 and the list receives file5, two separate conversions
                // of the same created document to a File.
                File file4 = DocumentFileUtils.toRawFile(created, fragment.requireContext());
                p_2.c(file4);
                List<File> list = fragment.currentFiles;
                File file5 = DocumentFileUtils.toRawFile(created, fragment.requireContext());
                p_2.c(file5);
                list.add(file5);
                Collections.sort(fragment.currentFiles, HomeFragment.createComparator(fragment, 0, false, false, 7));
                BrowserViewModel browserViewModel2 = fragment.viewModel;
                p_2.c(browserViewModel2);
                MainItemRecyclerViewAdapter mainItemRecyclerViewAdapter2 = (MainItemRecyclerViewAdapter) browserViewModel2.getFolderState().d();
                if (mainItemRecyclerViewAdapter2 != null) {
                    mainItemRecyclerViewAdapter2.addNewFile(file4);
                }
                fragment.getMainFragment().refresh();
            } catch (Exception e2) {
                // Any exception thrown between makeFile and refresh ends here as an "Error:"
                // toast, and the steps after the throwing one are not run.
                Context requireContext7 = fragment.requireContext();
                ToastKt.postToast(requireContext7, ErrorMessageKt.buildErrorMessage(e2, "Error:", requireContext7, "context"), new Handler(Looper.getMainLooper()));
            }
        }
    }

    public CreateFileClickListener(HomeFragment homeFragment, TextInputLayout textInputLayout, AutoCompleteTextView autoCompleteTextView2) {
        this.fragment = homeFragment;
        this.inputLayout = textInputLayout;
        this.autoCompleteTextView = autoCompleteTextView2;
    }
}
