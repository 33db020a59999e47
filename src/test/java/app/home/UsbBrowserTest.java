/*
 * Drives the USB stick browser through MainActivity under Robolectric. Setup builds a small tree
 * in a temporary directory, registers it through StickDevices, launches the activity, taps the
 * card at index 1 and waits for the root listing. Helpers read names from the adapter in the OTG
 * fragment's view model, click rows, run menu items through TestScreens and fill the create and
 * rename name dialog. Tests cover navigation, sorting, search, chips, selection, create, rename,
 * delete, paste onto the local tab and the order in which back is consumed; the usb.stick.dir
 * property is cleared after each test.
 */
package app.home;

import static app.TestScreens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.TestScreens;
import app.filebrowser.FileListAdapter2;
import app.prefs.Prefs;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.github.quaveto.libaums.server.http.UsbFileHttpServerService;
import com.google.android.material.chip.Chip;
import com.google.android.material.textfield.TextInputLayout;
import com.sollatec.betterfileexplorer.MainActivity;
import com.sollatec.betterfileexplorer.R;
import com.sollatec.betterfileexplorer.ui.main.viewpager.MainSlidingFragment;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import usb.StickDevices;

/** The USB stick browser through MainActivity, on a stand-in stick holding a tree made here. */
@RunWith(RobolectricTestRunner.class)
public class UsbBrowserTest {
    /**
     * JUnit makes a fresh folder for each test and deletes it afterwards, so every test starts
     * from the same tree.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private File stick;
    private MainActivity activity;
    private MainSlidingFragment main;

    @Before
    public void setUp() throws Exception {
        stick = TestScreens.stickDir(tmp);
        new File(stick, "Docs/Deep/Inner").mkdirs();
        Files.writeString(new File(stick, "Docs/a.txt").toPath(), "hello");
        Files.writeString(new File(stick, "b.jpg").toPath(), "jpeg");
        Files.writeString(new File(stick, "c.txt").toPath(), "x");
        StickDevices.attach(RuntimeEnvironment.getApplication());
        // The HTTP server service (issue 12) stays unbound: Robolectric would connect it with a null name.
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
                new ComponentName(RuntimeEnvironment.getApplication(), UsbFileHttpServerService.class));
        activity = TestScreens.launch(true).get();
        main = TestScreens.tabs(activity);
        TestScreens.tapCard(activity, 1);
        // Folders come first and names ascend, so Docs leads the root listing.
        await(() -> names().equals(List.of("Docs", "b.jpg", "c.txt")));
    }

    @After
    public void detachStick() {
        System.clearProperty("usb.stick.dir");
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        TestScreens.waitFor(250, condition);
    }

    private OtgBrowserFragment otg() {
        return TestScreens.shownTab(main);
    }

    /**
     * Returns null while the fragment has no view, so names() reports an empty list instead of
     * throwing.
     */
    private FileListAdapter2 adapter() {
        OtgBrowserFragment otg = otg();
        return otg.getView() == null ? null : otg.viewModel.getFileList().getValue();
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        if (adapter() != null) {
            // This adapter exposes its listing as files, unlike the local browser's visibleFiles.
            adapter().files.forEach(f -> names.add(f.getName()));
        }
        return names;
    }

    private View row(String name) {
        return TestScreens.row(otg().binding.mainRecycler, names().indexOf(name));
    }

    /**
     * The expected listing is the varargs, so calling it with no names waits for an empty folder,
     * as with Inner.
     */
    private void open(String name, String... listing) throws InterruptedException {
        row(name).performClick();
        await(() -> names().equals(Arrays.asList(listing)));
    }

    /**
     * Each name is long-clicked, which adds it to the selection; idle runs once after all of them.
     */
    private void select(String... names) {
        for (String name : names) {
            row(name).performLongClick();
        }
        idle();
    }

    private void menu(int id) {
        TestScreens.menu(activity, id);
    }

    /**
     * row is the id of the folder or file entry in the add dialog, and the extension field is
     * filled only when one is given.
     */
    private void create(int row, String name, String extension) {
        otg().binding.addImage.performClick();
        ShadowDialog.getLatestDialog().findViewById(row).performClick();
        AlertDialog dialog = TestScreens.nameDialog(name);
        if (extension != null) {
            ((TextInputLayout) dialog.findViewById(R.id.textInputExt)).getEditText().setText(extension);
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void usbCardOpensTabAtWritableRoot() {
        assertTrue(stick.canWrite());
        assertTrue(ShadowToast.showedToast("OTG functionality is currently limited. Few functions will not be available."));
        // At the stick's root there is a single breadcrumb, and the default layout is a grid.
        assertEquals(1, otg().binding.breadcrumbsRecycler.getAdapter().getItemCount());
        assertTrue(otg().binding.mainRecycler.getLayoutManager() instanceof GridLayoutManager);
    }

    @Test
    public void foldersOpenAndDeeperCrumbOpensItsFolder() throws Exception {
        open("Docs", "Deep", "a.txt");
        open("Deep", "Inner");
        open("Inner");
        RecyclerView crumbs = otg().binding.breadcrumbsRecycler;
        // Crumbs are the root, Docs, Deep and Inner, so position 2 is Deep and its text is the
        // full path from the stick root.
        assertEquals(4, crumbs.getAdapter().getItemCount());
        TextView deep = (TextView) crumbs.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.text_view_rv_main_breadcrumb_dir);
        assertEquals("/Docs/Deep", deep.getText().toString());
        deep.performClick();
        await(() -> names().equals(List.of("Inner")));
    }

    @Test
    public void sortFoldersFirstAndViewMenus() throws Exception {
        menu(R.id.action_sort_size);
        // A one-byte c.txt sorts before the four-byte b.jpg, with the folder still first; the
        // stored sort_by value is 2.
        await(() -> names().equals(List.of("Docs", "c.txt", "b.jpg")));
        assertEquals(2, activity.getSharedPreferences("nammapreference", 0).getInt("sort_by", 0));
        menu(R.id.action_sort_alpha);
        menu(R.id.action_sort_directories_first);
        // Name order with folders-first off mixes names case-insensitively: b.jpg, c.txt, Docs.
        await(() -> names().equals(List.of("b.jpg", "c.txt", "Docs")));
        assertFalse(Prefs.getBoolean(activity, "sort_directories_first", true));
        menu(R.id.action_view_list_small);
        assertEquals(5, adapter().getViewMode());
        assertFalse(otg().binding.mainRecycler.getLayoutManager() instanceof GridLayoutManager);
    }

    @Test
    public void searchMatchesNamesNotPaths() throws Exception {
        otg().binding.searchImage.performClick();
        ((SearchView) otg().searchViewMenuItem.getActionView()).setQuery("docs", false);
        // Lowercase docs matches Docs, yet Deep, whose path contains Docs, is not returned, so
        // only names are matched.
        await(() -> names().equals(List.of("Docs")));
        ((SearchView) otg().searchViewMenuItem.getActionView()).setQuery("", false);
        await(() -> names().size() == 3);
    }

    @Test
    public void chipsFilterAndSelectionCounts() throws Exception {
        otg().binding.filterImage.performClick();
        assertEquals(View.VISIBLE, otg().binding.mainChipGroup.getVisibility());
        for (int i = 0; i < otg().binding.mainChipGroup.getChildCount(); i++) {
            Chip chip = (Chip) otg().binding.mainChipGroup.getChildAt(i);
            if (chip.getText().toString().equals("Images")) {
                chip.performClick();
            }
        }
        assertEquals(List.of("b.jpg"), names());
        select("b.jpg");
        assertEquals(View.VISIBLE, otg().binding.selectLayout.getVisibility());
        // The count is taken over the filtered listing, which holds one entry.
        assertEquals("1 of 1 selected", otg().binding.selectCountText.getText().toString());
        otg().binding.selectCancelLayout.performClick();
        idle();
        assertEquals(View.INVISIBLE, otg().binding.selectLayout.getVisibility());
    }

    @Test
    public void selectAllAndIntervalButtons() {
        select("Docs", "c.txt");
        // Docs and c.txt are positions 0 and 2, so the interval adds b.jpg and gives 3 selected.
        otg().binding.selectIntervalLayout.performClick();
        assertEquals(3, adapter().selectedFiles.size());
        // With all three selected the button deselects them and its label goes back to Select all.
        otg().binding.selectAllLayout.performClick();
        assertEquals("Select all", otg().binding.selectAllText.getText().toString());
        assertEquals("0 of 3 selected", otg().binding.selectCountText.getText().toString());
    }

    @Test
    public void createFolderThenSameNameSaysAlreadyExists() {
        create(R.id.constraintLayoutFolder, "New", null);
        assertTrue(new File(stick, "New").isDirectory());
        // The new folder joins the folders ahead of the files, so it lands right after Docs.
        assertEquals(List.of("Docs", "New", "b.jpg", "c.txt"), names());
        assertEquals("Folder created", ShadowToast.getTextOfLatestToast());
        create(R.id.constraintLayoutFolder, "New", null);
        assertEquals("Already exists", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void createFileWithExtension() {
        // The name and extension are joined with a dot, so the file is notes.md.
        create(R.id.constraintLayoutFile, "notes", "md");
        assertTrue(new File(stick, "notes.md").isFile());
        assertTrue(names().contains("notes.md"));
        assertEquals("File created", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void renameEditsTheName() {
        select("b.jpg");
        otg().binding.renameLayout.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The rename dialog is prefilled with the selected entry's current name.
        assertEquals("b.jpg", ((TextInputLayout) dialog.findViewById(R.id.textInputName)).getEditText().getText().toString());
        TestScreens.nameDialog("e.jpg").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(new File(stick, "e.jpg").isFile());
        assertEquals(List.of("Docs", "c.txt", "e.jpg"), names());
    }

    @Test
    public void deleteToastsOneSummary() {
        select("b.jpg", "c.txt");
        otg().binding.deleteLayout.performClick();
        // Counting toasts before confirming shows that deleting two items raises exactly one
        // summary toast.
        int toasts = ShadowToast.shownToastCount();
        DialogActionExtKt.getActionButton((MaterialDialog) ShadowDialog.getLatestDialog(), WhichButton.POSITIVE).performClick();
        idle();
        assertFalse(new File(stick, "b.jpg").exists() || new File(stick, "c.txt").exists());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("Deleted 2 items successfully.", ShadowToast.getTextOfLatestToast());
        // The first chip is switched on and off again, and afterwards only Docs is listed, so the
        // deleted files are no longer in the adapter.
        otg().binding.filterImage.performClick();
        ((Chip) otg().binding.mainChipGroup.getChildAt(0)).performClick();
        ((Chip) otg().binding.mainChipGroup.getChildAt(0)).performClick();
        assertEquals(List.of("Docs"), names());
    }

    @Test
    public void cutOnStickThenPasteOnLocalTabCopiesTreesAndListsThem() throws Exception {
        // A file is added inside Docs so the copy is checked on more than one file in a subfolder.
        Files.writeString(new File(stick, "Docs/Docs-notes.txt").toPath(), "notes");
        select("Docs", "b.jpg");
        otg().binding.cutLayout.performClick();
        assertTrue(main.getPasteCardShown());
        File local = TestScreens.storageRoot();
        HomeFragment home = TestScreens.localTab(main);
        activity.findViewById(R.id.paste_button_layout).performClick();
        // The wait also requires the progress dialog to close, so the copy has finished before
        // contents are read.
        await(() -> new File(local, "b.jpg").isFile() && new File(local, "Docs/a.txt").isFile() && !(ShadowDialog.getLatestDialog().isShowing()));
        assertEquals("hello", Files.readString(new File(local, "Docs/a.txt").toPath()));
        assertEquals("notes", Files.readString(new File(local, "Docs/Docs-notes.txt").toPath()));
        // The empty nested folders Deep and Inner are recreated, so the whole tree is copied and
        // not only its files.
        assertTrue(new File(local, "Docs/Deep/Inner").isDirectory());
        await(() -> home.viewModel.getFolderState().getValue().visibleFiles.containsAll(List.of(new File(local, "Docs"), new File(local, "b.jpg"))));
    }

    @Test
    public void backClosesChipsThenSelectionThenFolderThenExitsOnSecondPress() throws Exception {
        open("Docs", "Deep", "a.txt");
        select("a.txt");
        otg().binding.filterImage.performClick();
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(View.INVISIBLE, otg().binding.mainChipGroup.getVisibility());
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(adapter().getSelectionMode().getValue());
        activity.getOnBackPressedDispatcher().onBackPressed();
        await(() -> names().equals(List.of("Docs", "b.jpg", "c.txt")));
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        // Idling 2.3 seconds lets the exit window lapse, so exitPending resets and the next press
        // counts as a first press again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2300));
        assertFalse(otg().exitPending);
        activity.getOnBackPressedDispatcher().onBackPressed();
        // The first of these two presses shows the toast again and the second finishes the
        // activity.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pasteFromTheStickThatCannotWriteShowsTheError() throws Exception {
        File local = TestScreens.storageRoot();
        // A plain file named Docs in the local root stands where the copied folder must go, so the
        // paste fails.
        Files.writeString(new File(local, "Docs").toPath(), "a file, not a folder");
        select("Docs");
        otg().binding.copyLayout.performClick();
        TestScreens.localTab(main);
        activity.findViewById(R.id.paste_button_layout).performClick();
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The paste ends by closing its dialog and showing a toast that starts with the generic
        // error prefix.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("An error has occurred: "));
    }
}
