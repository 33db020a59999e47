/*
 * Tests copy, cut and paste through the launched MainActivity. Each test selects entries of
 * root/src on a HomeFragment tab through its view model, taps Copy or Cut and then the activity's
 * Paste button. It follows the background work through toasts, dialogs, log entries and the files
 * on disk. The conflict tests answer each dialog as it appears, recognising it by its message
 * text. Other tests cover a tab on an SD card folder, a tab found by id after another closes,
 * cancelling a large copy, rows inserted by parts that finish together, and pasting a folder onto
 * its own location.
 */
package app.copy;

import static app.TestScreens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.TestScreens;
import app.home.HomeFragment;
import app.storage.PermissionStorage;
import app.storage.StorageType;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.afollestad.materialdialogs.checkbox.DialogCheckboxExtKt;
import com.afollestad.materialdialogs.internal.list.PlainListDialogAdapter;
import com.afollestad.materialdialogs.list.DialogListExtKt;
import com.sollatec.betterfileexplorer.MainActivity;
import com.sollatec.betterfileexplorer.R;
import com.sollatec.betterfileexplorer.ui.main.viewpager.MainSlidingFragment;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Copy, cut and paste through MainActivity: the tab shows the storage root, the sources lie in root/src. */
@RunWith(RobolectricTestRunner.class)
public class PasteTest {
    private MainActivity activity;
    private MainSlidingFragment main;
    private File root;
    private File src;

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        TestScreens.waitFor(250, condition);
    }

    private File file(String path, String text) throws Exception {
        File f = new File(root, path);
        // The parent folders are created first, so nested paths such as src/tree/sub/x.txt can be
        // written.
        f.getParentFile().mkdirs();
        Files.writeString(f.toPath(), text);
        return f;
    }

    private String read(String path) throws Exception {
        return Files.readString(new File(root, path).toPath());
    }

    @Before
    public void makeFolders() throws Exception {
        root = TestScreens.storageRoot();
        src = new File(root, "src");
        // These are written before any activity starts, so the tab's first listing already
        // includes src and its contents.
        file("src/a.txt", "new");
        file("src/tree/sub/x.txt", "x");
        file("src/tree/y.txt", "y");
    }

    private HomeFragment start() throws Exception {
        activity = TestScreens.launch(true).get();
        main = TestScreens.tabs(activity);
        // Called only for its effect; the shown tab is then taken through current().
        TestScreens.localTab(main);
        return current();
    }

    private HomeFragment current() throws Exception {
        HomeFragment f = TestScreens.shownTab(main);
        // The storage root always holds src, so an empty list means the tab has not finished its
        // listing yet.
        waitFor(() -> f.viewModel.getFolderState().getValue() != null && !f.currentFiles.isEmpty());
        return f;
    }

    /** Selects these items of src in the tab, taps Copy or Cut, then the paste card's Paste. */
    private void paste(HomeFragment f, boolean cut, String... names) {
        // Names are resolved against src and added straight to the view model's selection.
        for (String name : names) f.viewModel.getFolderState().getValue().selectedFiles.add(new File(src, name));
        (cut ? f.binding.cutLayout : f.binding.copyLayout).performClick();
        // The Paste button belongs to the activity rather than the fragment, so the paste goes
        // into whichever tab is shown.
        activity.findViewById(R.id.paste_button_layout).performClick();
        idle();
    }

    /** Waits for a new dialog whose message starts with this text; returns its message. */
    private String ask(String start, MaterialDialog[] last) throws Exception {
        // last[0] holds the dialog answered before, so each call waits for a different one. The
        // one-element array lets the lambda and the caller share it.
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != last[0] && d.isShowing() && message(d).startsWith(start);
        });
        last[0] = (MaterialDialog) ShadowDialog.getLatestDialog();
        return message(last[0]);
    }

    private static String message(Dialog d) {
        TextView text = d.findViewById(com.afollestad.materialdialogs.R.id.md_text_message);
        // A dialog without a message view yields "", which never matches a prompt prefix.
        return text == null ? "" : text.getText().toString();
    }

    private static void choose(MaterialDialog d, int row) {
        ((PlainListDialogAdapter) DialogListExtKt.getListAdapter(d)).itemClicked(row);
        idle();
    }

    @Test
    public void pasteCopiesFilesAndFolderTreesWithProgressAndRelists() throws Exception {
        HomeFragment f = start();
        paste(f, false, "a.txt", "tree");
        // The toast counts a.txt as one file and tree as one folder.
        waitFor(() -> ShadowToast.showedToast("1 files and 1 folder copied successfully"));
        assertEquals("new", read("a.txt"));
        assertEquals("x", read("tree/sub/x.txt"));
        assertEquals("y", read("tree/y.txt"));
        // Copying leaves the sources in place.
        assertTrue(new File(src, "tree/sub/x.txt").exists() && new File(src, "a.txt").exists());
        Dialog progress = ShadowDialog.getLatestDialog();
        // The progress dialog reached 100% before it closed.
        assertTrue(((TextView) progress.findViewById(R.id.tvOverallProgressStatus)).getText().toString().endsWith("100%"));
        assertFalse(progress.isShowing());
        waitFor(() -> f.currentFiles.contains(new File(root, "tree")) && f.currentFiles.contains(new File(root, "a.txt")));
    }

    /** Lays the list out as a frame would, where RecyclerView checks what it heard against its adapter. */
    private static void layOut(RecyclerView list) {
        // Fixed exact sizes make each measure and layout pass deterministic.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /** Two pasted parts finish together: the second part's refresh lists the folder before the first one's reaches the list. */
    @Test
    public void partsFinishingTogetherEachInsertTheirOwnRows() throws Exception {
        HomeFragment f = start();
        file("bericht.pdf", "x");
        // startAndFinish is called once for each new entry. The loop after it waits up to 400
        // times 5 ms, about 2 seconds, until the tab's list holds that entry.
        FileUtilsKt.startAndFinish(f);
        for (int i = 0; i < 400 && !f.currentFiles.contains(new File(root, "bericht.pdf")); i++) Thread.sleep(5);
        new File(root, "album").mkdir();
        FileUtilsKt.startAndFinish(f);
        for (int i = 0; i < 400 && !f.currentFiles.contains(new File(root, "album")); i++) Thread.sleep(5);
        // Runs exactly one queued main-thread task instead of idling, so the list is laid out
        // between the two updates, which is the timing this test covers.
        shadowOf(Looper.getMainLooper()).runOneTask();
        layOut(f.binding.mainRecycler);
        waitFor(() -> {
            layOut(f.binding.mainRecycler);
            // Laying out again on each try makes the child count reflect the adapter's latest
            // rows.
            return f.binding.mainRecycler.getChildCount() == 4;
        });
    }

    @Test
    public void cutMovesIntoTheTabFoundByItsIdAfterAnEarlierTabCloses() throws Exception {
        HomeFragment local = start();
        // Two more tabs on the same storage, so three tabs are open.
        main.openStorage(local.storage);
        main.openStorage(local.storage);
        idle();
        ((ViewGroup) activity.bubbleTabBar.tabsById.get(2)).getChildAt(2).performClick();
        idle();
        // Tab id 3 no longer sits at the position matching its id, so the paste must find its tab
        // by id, not by position.
        assertEquals(3, (int) main.getTabIds().get(main.viewPager.getCurrentItem()));
        HomeFragment f = current();
        paste(f, true, "a.txt", "tree");
        // A cut must both create the targets and remove the sources.
        waitFor(() -> new File(root, "tree/sub/x.txt").exists() && !new File(src, "tree").exists() && !new File(src, "a.txt").exists());
        assertEquals("new", read("a.txt"));
        assertEquals("y", read("tree/y.txt"));
        // Both tabs show the same folder, and each must relist to include the moved tree.
        waitFor(() -> f.currentFiles.contains(new File(root, "tree")) && local.currentFiles.contains(new File(root, "tree")));
    }

    @Test
    public void anSdCardTabTakesCopiesAndMoves() throws Exception {
        // old.txt keeps the SD folder non-empty, which current() relies on to see its listing as
        // loaded.
        File sd = file("sd/old.txt", "old").getParentFile();
        file("src/b.txt", "b");
        file("src/t2/z.txt", "z");
        start();
        // The SD tab points at a plain folder under the root through file URIs, with type
        // EXTERNAL.
        main.openStorage(new PermissionStorage("SD card", R.drawable.folder, R.color.internalBackground, Uri.fromFile(sd), sd.getPath(),
                Uri.fromFile(sd), 0, 0, StorageType.EXTERNAL));
        idle();
        HomeFragment f = current();
        paste(f, false, "a.txt", "tree");
        waitFor(() -> ShadowToast.showedToast("1 files and 1 folder copied successfully"));
        paste(f, true, "b.txt", "t2");
        // The cut part moves b.txt and t2, so the sources must disappear.
        waitFor(() -> new File(sd, "t2/z.txt").exists() && !new File(src, "t2").exists() && !new File(src, "b.txt").exists());
        assertEquals("new", read("sd/a.txt"));
        assertEquals("x", read("sd/tree/sub/x.txt"));
        assertEquals("b", read("sd/b.txt"));
        // The earlier copy into the SD folder left the source tree in place.
        assertTrue(new File(src, "tree/y.txt").exists());
        waitFor(() -> f.currentFiles.contains(new File(sd, "t2")));
    }

    @Test
    public void cancelStopsTheCopyAndDropsThePart() throws Exception {
        try (RandomAccessFile big = new RandomAccessFile(new File(src, "big.bin"), "rw")) {
            // 2 << 30 is 2 147 483 648 bytes, so the copy is still running when Cancel is tapped.
            big.setLength(2L << 30);
        }
        HomeFragment f = start();
        paste(f, false, "big.bin");
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        MaterialDialog progress = (MaterialDialog) ShadowDialog.getLatestDialog();
        DialogActionExtKt.getActionButton(progress, WhichButton.NEGATIVE).performClick();
        // The cancel shows up as a log entry with tag "Copy failed" and message CANCELED.
        waitFor(() -> !ShadowLog.getLogsForTag("Copy failed").isEmpty());
        assertEquals("CANCELED", ShadowLog.getLogsForTag("Copy failed").get(0).msg);
        assertFalse(progress.isShowing());
        // The partly copied big.bin must be removed from the target.
        assertFalse(new File(root, "big.bin").exists());
        // A later single-file paste must still work after the cancel.
        paste(f, false, "a.txt");
        waitFor(() -> ShadowToast.showedToast("a.txt copied successfully"));
        Dialog fileDialog = ShadowDialog.getLatestDialog();
        // Moving big.bin into tree makes the next folder paste slow enough to cancel as well.
        new File(src, "big.bin").renameTo(new File(src, "tree/big.bin"));
        paste(f, false, "tree");
        // Waits for a dialog different from the previous paste's, which is the new progress
        // dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != fileDialog);
        int toasts = ShadowToast.shownToastCount();
        DialogActionExtKt.getActionButton((MaterialDialog) ShadowDialog.getLatestDialog(), WhichButton.NEGATIVE).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("An error has occurred: CANCELED", ShadowToast.getTextOfLatestToast());
        idle();
        // Once a folder paste is cancelled, it must not also report success.
        assertFalse(ShadowToast.showedToast("tree copied successfully"));
    }

    @Test
    public void fileConflictReplacesKeepsBothOrSkips() throws Exception {
        file("src/b.txt", "new");
        file("src/c.txt", "new");
        // The root already holds "old" versions of all three names, so each pasted file raises a
        // conflict.
        for (String name : new String[] {"a.txt", "b.txt", "c.txt"}) file(name, "old");
        HomeFragment f = start();
        paste(f, false, "a.txt", "b.txt", "c.txt");
        MaterialDialog[] last = {null};
        // 0 replaces, 1 keeps both and 2 skips. The dialogs are answered in whatever order they
        // come, with the answer looked up by file name.
        Map<String, Integer> answers = Map.of("a.txt", 0, "b.txt", 1, "c.txt", 2);
        for (int i = 0; i < 3; i++) {
            // Split on spaces, "An item named a.txt ..." gives the name at index 3.
            String name = ask("An item named ", last).split(" ")[3];
            choose(last[0], answers.get(name));
        }
        // The total still counts 3 files, although c.txt was skipped.
        waitFor(() -> ShadowToast.showedToast("3 files and 0 folder copied successfully"));
        assertTrue(ShadowToast.showedToast("Skipped duplicate file"));
        assertEquals("new", read("a.txt"));
        assertEquals("old", read("b.txt"));
        assertEquals("new", read("b (1).txt"));
        assertEquals("old", read("c.txt"));
        assertFalse(new File(root, "c (1).txt").exists());
    }

    @Test
    public void folderConflictReplacesMergesKeepsBothOrSkipsAndAsksFileByFileOrForAll() throws Exception {
        // Each of r, m, k and s clashes with an existing folder. The index in "rmks" is the
        // answer: r 0 replace, m 1 merge, k 2 keep both, s 3 skip.
        for (String dir : new String[] {"r", "m", "k", "s"}) {
            file("src/" + dir + "/f.txt", "new");
            file(dir + "/f.txt", "old");
        }
        // gone.txt exists only in the target r, so replacing r must delete it rather than merge.
        file("r/gone.txt", "old");
        // m gets three clashing files, so merging it raises questions file by file.
        for (String name : new String[] {"g.txt", "h.txt"}) {
            file("src/m/" + name, "new");
            file("m/" + name, "old");
        }
        HomeFragment f = start();
        paste(f, false, "r", "m", "k", "s");
        MaterialDialog[] last = {null};
        String first = null;
        for (int i = 0; i < 4; i++) {
            // The folder's name is the text between the first pair of double quotes in the
            // message.
            String name = ask("Folder ", last).split("\"")[1];
            choose(last[0], "rmks".indexOf(name));
            if (name.equals("m")) {
                // The first file question inside m is answered 2 (skip), so that file keeps "old".
                // The second has its checkbox ticked and is answered 0 (replace), so the third
                // file is replaced without a question.
                first = ask("File ", last).split("\"")[1];
                choose(last[0], 2);
                ask("File ", last);
                DialogCheckboxExtKt.getCheckBoxPrompt(last[0]).setChecked(true);
                choose(last[0], 0);
            }
        }
        // k (1) appears once keeping both for k has finished.
        waitFor(() -> new File(root, "k (1)/f.txt").exists() && ShadowToast.showedToast("0 files and 4 folder copied successfully"));
        assertTrue(ShadowToast.showedToast("Skipped duplicate folders & files"));
        assertEquals("new", read("r/f.txt"));
        assertFalse(new File(root, "r/gone.txt").exists());
        for (String name : new String[] {"f.txt", "g.txt", "h.txt"}) {
            // Only the file skipped at the first question still reads "old".
            assertEquals(name.equals(first) ? "old" : "new", read("m/" + name));
        }
        // Replacing inside a merge writes no numbered copy.
        assertFalse(new File(root, "m/f (1).txt").exists());
        assertEquals("old", read("k/f.txt"));
        assertEquals("new", read("k (1)/f.txt"));
        assertEquals("old", read("s/f.txt"));
        assertFalse(new File(root, "s (1)").exists());
    }

    @Test
    public void aFolderPastedWhereItLiesFailsWithItsError() throws Exception {
        HomeFragment f = start();
        // src lies directly in the root the tab shows, so pasting it there targets its own
        // location.
        f.viewModel.getFolderState().getValue().selectedFiles.add(src);
        f.binding.copyLayout.performClick();
        activity.findViewById(R.id.paste_button_layout).performClick();
        waitFor(() -> ShadowToast.showedToast("An error has occurred: TARGET_FOLDER_CANNOT_HAVE_SAME_PATH_WITH_SOURCE_FOLDER"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // src still holds only its two entries, a.txt and tree.
        assertEquals(2, src.list().length);
    }
}
