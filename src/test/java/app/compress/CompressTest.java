/*
 * Drives the Compress action from the internal storage tab to the finished archive. Each test
 * selects an item, opens More, picks the Compress row, names the archive and confirms. It then
 * waits until CompressManager's coroutine scope has no child jobs left, and reads the result back
 * with zip4j or Commons Compress. Setup writes t/a.txt and t/s/b.txt under the storage root and
 * waits until the tab lists t. Besides plain, password-protected and 7z output, the tests cover a
 * large batch, cancelling a 7z while it is being written, and the three answers to a name
 * conflict.
 */
package app.compress;

import static app.TestScreens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import app.TestScreens;
import app.home.HomeFragment;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.afollestad.materialdialogs.internal.list.PlainListDialogAdapter;
import com.afollestad.materialdialogs.list.DialogListExtKt;
import com.google.android.material.textfield.TextInputLayout;
import com.sollatec.betterfileexplorer.R;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;
import kotlinx.coroutines.JobKt;
import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.FileHeader;
import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** More -> Compress from the internal storage tab: zip, zip with a password, 7z, and the name-conflict answers. */
@RunWith(RobolectricTestRunner.class)
public class CompressTest {
    private HomeFragment home;
    private File root;

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        TestScreens.waitFor(300, condition);
    }

    /** Waits until every compress job has ended, then runs what they posted to the main thread. */
    private static void waitForJobs() throws InterruptedException {
        // The scope's Job has one child for each running compress job, so an empty children
        // iterator means every job has ended.
        waitFor(() -> !JobKt.getJob(CompressManager.INSTANCE.getScope().getCoroutineContext()).getChildren().iterator().hasNext());
        // A short pause lets the work that a job posts as it ends reach the main looper before
        // idle runs it: toasts, closing the dialog, relisting.
        Thread.sleep(50);
        idle();
    }

    @Before
    public void start() throws Exception {
        root = TestScreens.storageRoot();
        // mkdirs creates both t and t/s. The two files give one entry at the top of the folder and
        // one in a subfolder.
        new File(root, "t/s").mkdirs();
        Files.writeString(new File(root, "t/a.txt").toPath(), "alpha");
        Files.writeString(new File(root, "t/s/b.txt").toPath(), "beta beta");
        home = TestScreens.localTab(TestScreens.tabs(TestScreens.launch(true).get()));
        // The folder state is null until the first listing, hence the null check before reading
        // visibleFiles.
        waitFor(() -> home.viewModel.getFolderState().getValue() != null
                && home.viewModel.getFolderState().getValue().visibleFiles.contains(new File(root, "t")));
    }

    /** Selects the item, taps More -> Compress and fills the name: the dialog_compress dialog. */
    private MaterialDialog compressDialog(String item, String name) {
        // The selection is put straight into the view model instead of being made by tapping rows.
        home.viewModel.getFolderState().getValue().selectedFiles.add(new File(root, item));
        home.binding.moreLayout.performClick();
        idle();
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, 2, 0);
        idle();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The name is typed without an extension, and the archive then appears as arch.zip or
        // seven.7z.
        layout(dialog, R.id.textInputZipName).getEditText().setText(name);
        return dialog;
    }

    private static TextInputLayout layout(Dialog dialog, int id) {
        return (TextInputLayout) dialog.findViewById(id);
    }

    private static void ok(MaterialDialog dialog) {
        // Idling after the click runs whatever the button's handler posted to the main thread.
        DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).performClick();
        idle();
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString();
    }

    private static Map<String, String> zipEntries(File zip, String password) throws Exception {
        Map<String, String> entries = new TreeMap<>();
        // A null password opens the zip without one. Every header's encrypted flag must match
        // whether a password was given, so a plain archive containing an encrypted entry fails,
        // and so does the reverse.
        try (ZipFile file = new ZipFile(zip, password == null ? null : password.toCharArray())) {
            for (FileHeader header : file.getFileHeaders()) {
                assertEquals(password != null, header.isEncrypted());
                try (InputStream in = file.getInputStream(header)) {
                    entries.put(header.getFileName(), read(in));
                }
            }
        }
        return entries;
    }

    /**
     * Paths start with the selected folder's name t. TREE has no entries for the folders
     * themselves, so equality also requires the archive to hold only the two files.
     */
    private static final Map<String, String> TREE = Map.of("t/a.txt", "alpha", "t/s/b.txt", "beta beta");

    @Test
    public void zipOfAFolderTreeWithoutPasswordIsPlain() throws Exception {
        ok(compressDialog("t", "arch"));
        waitForJobs();
        assertEquals(TREE, zipEntries(new File(root, "arch.zip"), null));
        // A finished compression is reported with the same "copied successfully" toast.
        assertEquals("t copied successfully", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The new archive must also show up once the tab relists its folder.
        waitFor(() -> home.viewModel.getFolderState().getValue().visibleFiles.contains(new File(root, "arch.zip")));
    }

    @Test
    public void zipWithPasswordIsEncryptedAndOpensWithIt() throws Exception {
        MaterialDialog dialog = compressDialog("t", "secret");
        dialog.findViewById(R.id.checkbox_compress_password).performClick();
        layout(dialog, R.id.textInputCompressPassword).getEditText().setText("pw1");
        ok(dialog);
        waitForJobs();
        assertEquals(TREE, zipEntries(new File(root, "secret.zip"), "pw1"));
    }

    @Test
    public void encryptedChipKeepsThePasswordFieldAndWrites7zWithoutTrailingBytes() throws Exception {
        MaterialDialog dialog = compressDialog("t", "seven");
        // The encrypted chip leads to 7z output, seven.7z. The password field must stay enabled
        // and visible once it is chosen.
        dialog.findViewById(R.id.chip_compress_encrypted).performClick();
        TextInputLayout password = layout(dialog, R.id.textInputCompressPassword);
        assertTrue(password.isEnabled());
        assertEquals(View.VISIBLE, password.getVisibility());
        ok(dialog);
        waitForJobs();
        File archive = new File(root, "seven.7z");
        Map<String, String> entries = new TreeMap<>();
        try (SevenZFile file = SevenZFile.builder().setFile(archive).get()) {
            for (SevenZArchiveEntry entry = file.getNextEntry(); entry != null; entry = file.getNextEntry()) {
                entries.put(entry.getName(), read(file.getInputStream(entry)));
            }
        }
        assertEquals(TREE, entries);
        // Start header: next-header offset and size; the archive ends right after the next header.
        ByteBuffer start = ByteBuffer.wrap(Files.readAllBytes(archive.toPath()), 12, 16).order(ByteOrder.LITTLE_ENDIAN);
        // The two getLong calls read the offset and then the size, in buffer order.
        assertEquals(32 + start.getLong() + start.getLong(), archive.length());
    }

    @Test
    public void batchOverTenMebibytesIsNotReportedCanceled() throws Exception {
        try (RandomAccessFile big = new RandomAccessFile(new File(root, "t/big.bin"), "rw")) {
            // 11 << 20 is 11 534 336 bytes of zeros, just over 10 MiB.
            big.setLength(11L << 20);
        }
        ok(compressDialog("t", "big"));
        waitForJobs();
        // A batch of this size must not end with the CANCELED error toast.
        assertFalse(ShadowToast.showedToast("An error has occurred: CANCELED"));
        try (ZipFile zip = new ZipFile(new File(root, "big.zip"))) {
            // The full uncompressed size shows that the whole file was written into the archive.
            assertEquals(11L << 20, zip.getFileHeader("t/big.bin").getUncompressedSize());
        }
    }

    /** Compresses "t" to "arch" while arch.zip exists and picks the conflict dialog's item. */
    private void conflict(int answer) throws Exception {
        Files.writeString(new File(root, "arch.zip").toPath(), "old");
        ok(compressDialog("t", "arch"));
        // The conflict question is raised by the background job, so the test waits until the
        // latest dialog is a MaterialDialog that has a list.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && DialogListExtKt.getListAdapter((MaterialDialog) ShadowDialog.getLatestDialog()) != null);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Three rows, used by the tests as 0 for replace, 1 for keep both and 2 for skip.
        assertEquals(3, DialogListExtKt.getListAdapter(dialog).getItemCount());
        ((PlainListDialogAdapter) DialogListExtKt.getListAdapter(dialog)).itemClicked(answer);
        waitForJobs();
    }

    @Test
    public void replaceOverwritesTheExistingArchive() throws Exception {
        conflict(0);
        assertEquals(TREE, zipEntries(new File(root, "arch.zip"), null));
        // Replacing writes under the same name and leaves no numbered copy.
        assertFalse(new File(root, "arch (1).zip").exists());
    }

    @Test
    public void keepBothWritesANewName() throws Exception {
        conflict(1);
        assertEquals("old", Files.readString(new File(root, "arch.zip").toPath()));
        // Keeping both adds " (1)" before the extension.
        assertEquals(TREE, zipEntries(new File(root, "arch (1).zip"), null));
    }

    @Test
    public void skipWritesNothingAndReportsOnce() throws Exception {
        int toasts = ShadowToast.shownToastCount();
        conflict(2);
        assertEquals("old", Files.readString(new File(root, "arch.zip").toPath()));
        assertFalse(new File(root, "arch (1).zip").exists());
        // Exactly two new toasts are expected; only the last one's text is checked.
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertEquals("t copied successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelWhileA7zIsBuiltDropsThePartAndTheNextRunWorks() throws Exception {
        // A fixed seed keeps the data repeatable. Random bytes hardly compress, so 8 files of 512
        // KiB (4 MiB) keep the 7z job running long enough to be cancelled.
        java.util.Random random = new java.util.Random(1);
        for (int i = 0; i < 8; i++) {
            byte[] bytes = new byte[1 << 19];
            random.nextBytes(bytes);
            Files.write(new File(root, "t/r" + i + ".bin").toPath(), bytes);
        }
        MaterialDialog dialog = compressDialog("t", "seven");
        dialog.findViewById(R.id.chip_compress_encrypted).performClick();
        ok(dialog);
        // The progress dialog is recognised by its progressCopy view.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.progressCopy) != null);
        // The negative button of the progress dialog cancels the running job.
        DialogActionExtKt.getActionButton((MaterialDialog) ShadowDialog.getLatestDialog(), WhichButton.NEGATIVE).performClick();
        waitForJobs();
        assertTrue(ShadowToast.showedToast("An error has occurred: CANCELED"));
        // The partly written seven.7z must be deleted.
        assertFalse(new File(root, "seven.7z").exists());
        // A new zip run after the cancel must still succeed, so the cancel leaves nothing behind
        // that blocks later jobs.
        ok(compressDialog("t", "arch"));
        waitForJobs();
        assertEquals("t copied successfully", ShadowToast.getTextOfLatestToast());
    }
}
