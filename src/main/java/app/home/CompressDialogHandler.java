/*
 * Runs the compress dialog's submit logic. It maps the checked chip to an archive format name,
 * applies two AR-only checks that show a toast and leave the dialog open, and otherwise asks
 * HomeFragment to compress with the typed name and format. It passes a password only for encrypted
 * zip, then clears the file selection and dismisses the dialog. The dialog views and fragment are
 * captured once in the constructor and read each time h runs.
 */
package app.home;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputLayout;

import app.util.ToastRunnable;
import app.filebrowser.MainItemRecyclerViewAdapter;
import core.NullChecks;
import s1.AlertDialogBuilder;
import s9.l_2;

/**
 * Each field holds a view or object from the compress dialog, and h reads their current state on
 * every call rather than caching it.
 */
public final class CompressDialogHandler extends t9.h_2 implements l_2 {
    public final AlertDialogBuilder $dialog;
    public final CheckBox $encryptCheck;
    public final TextInputLayout $nameLayout;
    public final TextInputLayout $passwordLayout;
    public final ChipGroup $this_apply;
    public final HomeFragment this$0;

    @Override
    public Object h(Object obj) {
        String str;
        AlertDialogBuilder alertDialogBuilder = (AlertDialogBuilder) obj;
        NullChecks.f(alertDialogBuilder, "materialDialog");
        // Any id not listed falls to "zip", including when no chip is checked, so zip is the
        // fallback format.
        switch (this.$this_apply.getCheckedChipId()) {
            case com.sollatec.betterfileexplorer.R.id.chip_compress_type_7zip:
                str = "7z";
                break;
            case com.sollatec.betterfileexplorer.R.id.chip_compress_type_ar:
                str = "ar";
                break;
            case com.sollatec.betterfileexplorer.R.id.chip_compress_type_cpio:
                str = "cpio";
                break;
            case com.sollatec.betterfileexplorer.R.id.chip_compress_type_jar:
                str = "jar";
                break;
            case com.sollatec.betterfileexplorer.R.id.chip_compress_type_tar:
                str = "tar";
                break;
            default:
                str = "zip";
                break;
        }
        if (NullChecks.a(str, "ar")) {
            EditText editText = this.$nameLayout.getEditText();
            NullChecks.c(editText);
            // The check is strictly greater than 16, so a 17-character name is rejected and a
            // 16-character name passes.
            if (editText.getText().length() > 16) {
                Context contextRequireContext = this.this$0.requireContext();
                NullChecks.g(contextRequireContext, "context");
                // The toast is posted to the main looper, so it shows on the UI thread whichever
                // thread runs h.
                new Handler(Looper.getMainLooper())
                        .post(new ToastRunnable(contextRequireContext,
                        "The File name should be less than 16 characters for AR archives. Please shorten the file name and try again.",
                        1));
                // Returning here skips the dismiss below, so the user can edit the name in the
                // still-open dialog.
                return i9.k_2.a;
            }
        }
        // The folder check runs only for "ar" and only after the name-length check has passed.
        if (NullChecks.a(str, "ar") && HomeFragment.containsDirectory(this.this$0)) {
            Context contextRequireContext2 = this.this$0.requireContext();
            NullChecks.g(contextRequireContext2, "context");
            new Handler(Looper.getMainLooper())
                    .post(new ToastRunnable(contextRequireContext2,
                    "AR archives cannot contain a folder. Please deselect the folder(s) and try again.", 1));
        } else {
            // The password is read only when the format is zip and the encrypt box is checked, so
            // a checked box with 7z still sends null.
            if (NullChecks.a(str, "zip") && this.$encryptCheck.isChecked()) {
                HomeFragment homeFragment = this.this$0;
                EditText editText2 = this.$nameLayout.getEditText();
                NullChecks.c(editText2);
                String string = editText2.getText().toString();
                EditText editText3 = this.$passwordLayout.getEditText();
                NullChecks.c(editText3);
                HomeFragment.compressFiles(homeFragment, string, str, editText3.getText().toString());
            } else {
                HomeFragment homeFragment2 = this.this$0;
                EditText editText4 = this.$nameLayout.getEditText();
                NullChecks.c(editText4);
                HomeFragment.compressFiles(homeFragment2, editText4.getText().toString(), str, null);
            }
            // The selection is cleared only after compressFiles has been called, and only if the
            // page state yields an adapter.
            MainItemRecyclerViewAdapter mainItemRecyclerViewAdapter = (MainItemRecyclerViewAdapter) PageStateKt.readPageState(this.this$0.viewModel);
            if (mainItemRecyclerViewAdapter != null) {
                mainItemRecyclerViewAdapter.clearSelection();
            }
            // Dismiss happens only on this path, so both AR error paths above keep the dialog
            // showing.
            this.$dialog.dismiss();
        }
        return i9.k_2.a;
    }

    public CompressDialogHandler(HomeFragment homeFragment, ChipGroup chipGroup, TextInputLayout textInputLayout, CheckBox checkBox, TextInputLayout textInputLayout2, AlertDialogBuilder alertDialogBuilder) {
        super(1);
        this.this$0 = homeFragment;
        this.$this_apply = chipGroup;
        this.$nameLayout = textInputLayout;
        this.$encryptCheck = checkBox;
        this.$passwordLayout = textInputLayout2;
        this.$dialog = alertDialogBuilder;
    }
}
