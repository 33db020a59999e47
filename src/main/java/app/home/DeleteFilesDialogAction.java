/*
 * Handles confirmation of the delete dialog in the home file browser. It reads the adapter from
 * the page state, deletes each selected java.io.File and keeps the fragment's and the adapter's
 * lists in step. The storage type picks the path: internal storage uses deleteRecursively,
 * external storage resolves each file to a DocumentFile and deletes through it, and any other type
 * deletes nothing. Afterwards selection mode is switched off, the list is redrawn, several items
 * get a count summary, the selection is cleared, the main fragment reloads its list and the dialog
 * is dismissed.
 */
package app.home;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.documentfile.provider.DocumentFile;
import app.filebrowser.MainItemRecyclerViewAdapter;
import com.afollestad.materialdialogs.MaterialDialog;
import app.documents.DocumentFileUtils;
import com.anggrayudi.storage.file.DocumentFileType;
import app.util.ToastRunnable;
import kotlin.Unit;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.storage.StorageType;
import app.document.DocumentFileResolver;

import java.io.File;
import java.util.Objects;

/**
 * Function1 that receives the MaterialDialog; the fragment gives access to the view model that
 * holds the page's adapter.
 */
public final class DeleteFilesDialogAction extends Lambda implements Function1 {

    public final HomeFragment fragment;


    @Override
    public Object invoke(Object o) {
        MaterialDialog materialDialog = (MaterialDialog) o;
        Intrinsics.checkNotNullParameter(materialDialog, "materialDialog");
        // readPageState pulls the adapter out of the fragment's view model; a null result leaves
        // every file alone and only dismisses the dialog.
        MainItemRecyclerViewAdapter adapter = (MainItemRecyclerViewAdapter) PageStateKt.readPageState(fragment.viewModel);
        if (adapter != null) {
            // The summary counts only the files whose delete went through.
            int deleted = 0;
            // Internal storage deletes through java.io.File. External storage goes through the
            // DocumentFile of each file.
            if (adapter.parentFragment.getStorage().type == StorageType.INTERNAL) {
                for (File file : adapter.selectedFiles) {
                    try {
                        // The file leaves the fragment's currentFiles before the delete is tried,
                        // so it is gone from that list even when the delete fails or throws.
                        // visibleFiles loses it only after success.
                        adapter.parentFragment.currentFiles.remove(file);
                        Objects.requireNonNull(adapter.parentFragment);
                        // deleteRecursively removes a single file, or a directory with everything
                        // inside it, and returns false if any part could not be removed, which
                        // leads to the failure toast.
                        if (FilesKt.deleteRecursively(file)) {
                            if (adapter.selectedFiles.size() == 1) {
                                Context context = adapter.parentFragment.requireContext();
                                String string = "Deleted " + file.getName() + " successfully.";
                                Intrinsics.checkNotNullExpressionValue(context, "context");
                                new Handler(Looper.getMainLooper()).post(new ToastRunnable(context, string));
                            }
                            deleted++;
                            // visibleFiles is the list the adapter draws, so removing the same
                            // File from it keeps the view in step with the successful delete.
                            adapter.visibleFiles.remove(adapter.visibleFiles.indexOf(file));
                        } else {
                            Context context = adapter.parentFragment.requireContext();
                            String string = "Could not delete " + file.getName() + ".";
                            Intrinsics.checkNotNullExpressionValue(context, "context");
                            new Handler(Looper.getMainLooper()).post(new ToastRunnable(context, string));
                        }
                    } catch (Exception e) {
                        // Unlike the failure branch, an exception here is only printed, with no
                        // toast, and the loop goes on to the next file.
                        e.printStackTrace();
                    }
                }
            } else if (adapter.parentFragment.getStorage().type == StorageType.EXTERNAL) {
                Log.e("Delete", "Deleting external files");
                for (File file : adapter.selectedFiles) {
                    try {
                        adapter.parentFragment.currentFiles.remove(file);
                        // Each file is resolved from its own path, so a search result below the
                        // current folder is found where it lies. A file that cannot be resolved
                        // leaves documentFile null, which ends in the "Could not delete" toast.
                        DocumentFile documentFile = DocumentFileResolver.fromFile(adapter.parentFragment.requireContext(), file, DocumentFileType.ANY, true);
                        // Directories are removed with removeItem. A directory whose removal
                        // returns false moves on to the next check, which needs isFile, so it ends
                        // in the failure toast.
                        if (Intrinsics.areEqual(documentFile == null ? null : Boolean.valueOf(documentFile.isDirectory()), Boolean.TRUE) && (documentFile == null ? null : DocumentFileUtils.removeItem$default(documentFile, adapter.parentFragment.requireContext(), false, 2))) {
                            if (adapter.selectedFiles.size() == 1) {
                                Context context = adapter.parentFragment.requireContext();
                                String string = "Deleted " + file.getName() + " successfully.";
                                Intrinsics.checkNotNullExpressionValue(context, "context");
                                new Handler(Looper.getMainLooper()).post(new ToastRunnable(context, string));
                            }
                            deleted++;
                            adapter.visibleFiles.remove(adapter.visibleFiles.indexOf(file));
                        } else if (Intrinsics.areEqual(documentFile == null ? null : Boolean.valueOf(documentFile.isFile()), Boolean.TRUE) && documentFile.delete()) {
                            if (adapter.selectedFiles.size() == 1) {
                                Context context = adapter.parentFragment.requireContext();
                                String string = "Deleted " + file.getName() + " successfully.";
                                Intrinsics.checkNotNullExpressionValue(context, "context");
                                new Handler(Looper.getMainLooper()).post(new ToastRunnable(context, string));
                            }
                            deleted++;
                            adapter.visibleFiles.remove(adapter.visibleFiles.indexOf(file));
                        } else {
                            // In both storage paths, failures are reported with the plain file
                            // name rather than a display path.
                            Context context = adapter.parentFragment.requireContext();
                            String string = "Could not delete " + file.getName() + ".";
                            Intrinsics.checkNotNullExpressionValue(context, "context");
                            new Handler(Looper.getMainLooper()).post(new ToastRunnable(context, string));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Posting false to getSelectionMode ends selection mode for its observers;
            // notifyDataSetChanged then redraws after the visibleFiles edits.
            adapter.getSelectionMode().postValue(Boolean.FALSE);
            adapter.notifyDataSetChanged();
            // The size is read before clear() below. The summary names only the deleted files.
            if (adapter.selectedFiles.size() > 1) {
                Context context = adapter.parentFragment.requireContext();
                // With 4 files selected and 1 failing, deleted ends at 3 and the text reads
                // "Deleted 3 items successfully.".
                String string = new StringBuilder("Deleted ").append(deleted).append(" items successfully.").toString();
                Intrinsics.checkNotNullExpressionValue(context, "context");
                // postToast receives a main-looper Handler, so the summary shows on the main
                // thread.
                ToastKt.postToast(context, string, new Handler(Looper.getMainLooper()));
            }
            adapter.selectedFiles.clear();
            // The main fragment rebuilds its listing after the local list edits.
            adapter.parentFragment.getMainFragment().refreshList();
        }
        // Runs on every path, including a null adapter or a storage type that is neither internal
        // nor external.
        materialDialog.dismiss();
        return Unit.INSTANCE;
    }

    public DeleteFilesDialogAction(HomeFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
