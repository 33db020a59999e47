/*
 * Runs when the delete dialog of the document-file browser is confirmed. It reads the adapter from
 * the fragment's view model, tries to delete each selected DocumentFile, and takes each deleted
 * file out of the adapter's file list. Directories go through DocumentFileUtils.removeItem and
 * other entries through DocumentFile.delete. A single selection gets its own success toast, and
 * several selected items get one count summary. Afterwards it turns selection mode off, redraws
 * the list, clears the selection, has the main fragment reload its list and dismisses the dialog.
 */
package app.home;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.documentfile.provider.DocumentFile;
import app.filebrowser.DocumentFileAdapter;
import com.afollestad.materialdialogs.MaterialDialog;
import app.documents.DocumentFileUtils;
import app.util.ToastRunnable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Function1 that receives the MaterialDialog the button belongs to; the fragment supplies the view
 * model that the adapter is read from.
 */
public final class DeleteDocumentFilesDialogAction extends Lambda implements Function1 {

    public final HomeDocumentFileFragment fragment;


    @Override
    public Object invoke(Object o) {
        MaterialDialog materialDialog = (MaterialDialog) o;
        Intrinsics.checkNotNullParameter(materialDialog, "materialDialog");
        // getValueOrThrow reads the view model's current value; a null adapter skips all deleting,
        // but the dialog is still dismissed at the end.
        DocumentFileAdapter adapter = (DocumentFileAdapter) LiveDataKt.getValueOrThrow(fragment.viewModel);
        if (adapter != null) {
            // The summary counts only the files whose delete went through.
            int deleted = 0;
            for (DocumentFile file : adapter.selectedFiles) {
                try {
                    String displayPath = null;
                    // A directory counts as deleted only if removeItem returns true. A directory
                    // whose removal returns false falls through to the next branch and is tried
                    // again with delete(), and a non-directory never reaches removeItem because &&
                    // stops early.
                    if (Intrinsics.areEqual(file == null ? null : Boolean.valueOf(file.isDirectory()), Boolean.TRUE) && (file == null ? null : DocumentFileUtils.removeItem(file, adapter.parentFragment.requireContext(), false))) {
                        // Per-file success toasts appear only for a single selection, so a
                        // multi-selection yields one summary toast instead of one per file.
                        if (adapter.selectedFiles.size() == 1) {
                            Context context = adapter.parentFragment.requireContext();
                            String string = "Deleted " + ((Object) file.getName()) + " successfully.";
                            Intrinsics.checkNotNullExpressionValue(context, "context");
                            // Posting to a Handler on the main looper runs the toast on the main
                            // thread, whichever thread runs this loop.
                            new Handler(Looper.getMainLooper()).post(new ToastRunnable(context, string));
                        }
                        deleted++;
                        // The adapter's list loses the entry only after a confirmed delete, so
                        // items that failed stay visible.
                        adapter.files.remove(adapter.files.indexOf(file));
                    } else if (Intrinsics.areEqual(file == null ? null : Boolean.valueOf(file.delete()), Boolean.TRUE)) {
                        if (adapter.selectedFiles.size() == 1) {
                            Context context = adapter.parentFragment.requireContext();
                            String string = "Deleted " + ((Object) file.getName()) + " successfully.";
                            Intrinsics.checkNotNullExpressionValue(context, "context");
                            new Handler(Looper.getMainLooper()).post(new ToastRunnable(context, string));
                        }
                        deleted++;
                        adapter.files.remove(adapter.files.indexOf(file));
                    } else {
                        // Failures always toast, even in a multi-selection, and name the item by
                        // its display path from DocumentFileUtils; a null entry leaves the path
                        // null in the text.
                        Context context = adapter.parentFragment.requireContext();
                        StringBuilder builder = new StringBuilder().append("Could not delete ");
                        if (file != null) {
                            displayPath = DocumentFileUtils.getDisplayPath(file, adapter.parentFragment.requireContext());
                        }
                        String string = builder.append((Object) displayPath).append('.').toString();
                        Intrinsics.checkNotNullExpressionValue(context, "context");
                        new Handler(Looper.getMainLooper()).post(new ToastRunnable(context, string));
                    }
                } catch (Exception e) {
                    // One failing item is printed, told as not deleted and skipped, and the rest
                    // are still processed.
                    e.printStackTrace();
                    new Handler(Looper.getMainLooper()).post(new ToastRunnable(adapter.parentFragment.requireContext(), "Could not delete " + (file == null ? null : file.getName()) + "."));
                }
            }
            // postValue may be called from any thread and ends selection mode;
            // notifyDataSetChanged then redraws the trimmed list.
            adapter.getSelectionState().postValue(Boolean.FALSE);
            adapter.notifyDataSetChanged();
            // The size is read before clear() below. The summary names only the deleted files.
            if (adapter.selectedFiles.size() > 1) {
                Context context = adapter.parentFragment.requireContext();
                // For 5 selected files of which 3 were deleted, the text reads "Deleted 3 items
                // successfully.".
                String string = new StringBuilder("Deleted ").append(deleted).append(" items successfully.").toString();
                Intrinsics.checkNotNullExpressionValue(context, "context");
                ToastKt.postToast(context, string, new Handler(Looper.getMainLooper()));
            }
            // Clearing comes after every size check on selectedFiles, both the per-file ones and
            // the summary.
            adapter.selectedFiles.clear();
            // The main fragment rebuilds its listing after the local list edits.
            adapter.parentFragment.getMainFragment().refreshList();
        }
        // Runs on every path, including a null adapter, so the dialog closes only after all
        // deletes were tried.
        materialDialog.dismiss();
        return Unit.INSTANCE;
    }

    public DeleteDocumentFilesDialogAction(HomeDocumentFileFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
