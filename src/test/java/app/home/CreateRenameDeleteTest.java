/*
 * Drives the internal storage tab of a launched MainActivity to create folders and files from the
 * add dialog, rename one selected item and delete a confirmed selection. Each test checks the
 * disk, the adapter's visible list and the toast text. start seeds the storage root with b.txt and
 * d/e and waits for the first listing before any test runs. Helpers read the adapter fresh from
 * the view model each time, since each change can publish a new one. Later tests cover a second
 * tab on the same storage, breadcrumbs after the folder gone back to was moved, and deleting one
 * SD card search result.
 */
package app.home;

import static app.TestScreens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import app.TestScreens;
import app.filebrowser.MainItemRecyclerViewAdapter;
import app.storage.PermissionStorage;
import app.storage.StorageType;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.google.android.material.textfield.TextInputLayout;
import com.sollatec.betterfileexplorer.R;
import com.sollatec.betterfileexplorer.ui.main.viewpager.MainSlidingFragment;
import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Create New (folder, file), rename and delete from the selection bar of the internal storage tab. */
@RunWith(RobolectricTestRunner.class)
public class CreateRenameDeleteTest {
    private MainSlidingFragment tabs;
    /**
     * Reassigned when a test opens a second tab or a subfolder, so helpers always act on the
     * fragment now shown.
     */
    private HomeFragment home;
    /**
     * Storage root holding the seeded files; every path asserted below is built from it.
     */
    private File root;

    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        TestScreens.waitFor(200, condition);
    }

    @Before
    public void start() throws Exception {
        root = TestScreens.storageRoot();
        new File(root, "b.txt").createNewFile();
        new File(root, "d/e").mkdirs();
        tabs = TestScreens.tabs(TestScreens.launch(true).get());
        home = TestScreens.localTab(tabs);
        // The listing loads asynchronously, and test bodies assume b.txt is already shown.
        waitFor(() -> adapter().visibleFiles.contains(new File(root, "b.txt")));
    }

    private MainItemRecyclerViewAdapter adapter() {
        // Not cached: the folder state may hold a different adapter after each create, rename or
        // delete.
        return home.viewModel.getFolderState().getValue();
    }

    private EditText field(Dialog dialog, int id) {
        // The ids name TextInputLayouts, so the text box is reached through getEditText.
        return ((TextInputLayout) dialog.findViewById(id)).getEditText();
    }

    private AlertDialog createDialog(int item, String name) {
        // The add button opens a chooser dialog. Clicking the folder or file item opens a name
        // dialog, which then becomes the latest dialog.
        home.binding.addImage.performClick();
        ShadowDialog.getLatestDialog().findViewById(item).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        field(dialog, R.id.textInputName).setText(name);
        return dialog;
    }

    private void submit(Dialog dialog) {
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the positive button posts, so files, lists and toasts are settled before
        // the asserts.
        idle();
    }

    private void assertShownNew(File file) {
        List<File> shown = adapter().visibleFiles;
        assertTrue(shown.contains(file));
        // Comparing the list with a sorted copy of itself shows the new entry was inserted in
        // order rather than appended.
        assertEquals(List.copyOf(shown), shown.stream().sorted(adapter().getComparator()).toList());
        assertTrue(adapter().highlightedFiles.contains(file));
        int flashes = 0;
        // Samples the row background 20 times at 50 ms steps, one second in all. Counting frames
        // that show the divider color detects the flash whatever its phase.
        for (int t = 0; t < 20; t++, shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))) {
            View row = home.binding.mainRecycler.findViewHolderForAdapterPosition(shown.indexOf(file)).itemView;
            flashes += ((ColorDrawable) row.getBackground()).getColor() == home.requireContext().getColor(R.color.divider) ? 1 : 0;
        }
        assertTrue(flashes > 0);
        // Two more seconds later the entry must have left the highlighted set, so the highlight
        // ends on its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(adapter().highlightedFiles.contains(file));
    }

    @Test
    public void enterCreatesFolderWithoutTheNewline() {
        // The trailing newline acts as Enter. The dialog closes without a button press, and the
        // folder is named just "a".
        AlertDialog dialog = createDialog(R.id.constraintLayoutFolder, "a\n");
        idle();
        assertFalse(dialog.isShowing());
        assertTrue(new File(root, "a").isDirectory());
        assertEquals("Folder created", ShadowToast.getTextOfLatestToast());
        assertShownNew(new File(root, "a"));
    }

    @Test
    public void hiddenNewFolderIsCreatedButNotListed() {
        submit(createDialog(R.id.constraintLayoutFolder, ".config"));
        assertTrue(new File(root, ".config").isDirectory());
        RecyclerView list = home.binding.mainRecycler;
        // Measures and lays the list out at a fixed size so rows are bound before checking that
        // the dot folder, though on disk, is not listed.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1800);
        assertFalse(adapter().visibleFiles.contains(new File(root, ".config")));
    }

    @Test
    public void existingFolderNameIsRefused() {
        submit(createDialog(R.id.constraintLayoutFolder, "d"));
        assertEquals("Already exists", ShadowToast.getTextOfLatestToast());
        // Exactly one entry for d shows the refused create did not add a duplicate row.
        assertEquals(1, adapter().visibleFiles.stream().filter(new File(root, "d")::equals).count());
    }

    @Test
    public void createsFileWithExtension() {
        AlertDialog dialog = createDialog(R.id.constraintLayoutFile, "c");
        // Name and extension are combined, so "c" plus "md" must yield c.md on disk.
        field(dialog, R.id.textInputExt).setText("md");
        submit(dialog);
        assertTrue(new File(root, "c.md").isFile());
        assertEquals("File created", ShadowToast.getTextOfLatestToast());
        assertShownNew(new File(root, "c.md"));
    }

    @Test
    public void existingFileNameIsRefused() {
        AlertDialog dialog = createDialog(R.id.constraintLayoutFile, "b");
        field(dialog, R.id.textInputExt).setText("txt");
        submit(dialog);
        assertEquals("Already exists", ShadowToast.getTextOfLatestToast());
    }

    private Dialog renameDialog(String selected) {
        // Selection is set on the adapter directly. The rename dialog must come up prefilled with
        // that name.
        adapter().selectedFiles.add(new File(root, selected));
        home.binding.renameLayout.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(selected, field(dialog, R.id.textInputName).getText().toString());
        return dialog;
    }

    @Test
    public void renamesSelectedItem() {
        Dialog dialog = renameDialog("b.txt");
        field(dialog, R.id.textInputName).setText("f.txt");
        submit(dialog);
        assertFalse(new File(root, "b.txt").exists());
        assertTrue(new File(root, "f.txt").isFile());
        assertEquals("Rename done successfully", ShadowToast.getTextOfLatestToast());
        assertFalse(adapter().visibleFiles.contains(new File(root, "b.txt")));
        assertShownNew(new File(root, "f.txt"));
    }

    @Test
    public void renameToExistingNameIsRefused() {
        Dialog dialog = renameDialog("b.txt");
        // The target d is a folder while b.txt is a file, so the clash is refused regardless of
        // entry type.
        field(dialog, R.id.textInputName).setText("d");
        submit(dialog);
        assertEquals("Already exists", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(root, "b.txt").isFile());
    }

    @Test
    public void renamingSeveralItemsIsRefused() {
        // Two selected entries; rename must refuse with a toast rather than open a dialog.
        adapter().selectedFiles.addAll(List.of(new File(root, "b.txt"), new File(root, "d")));
        home.binding.renameLayout.performClick();
        idle();
        assertEquals("Cannot rename more than one file/folder.", ShadowToast.getTextOfLatestToast());
    }

    private void deleteAnswer(WhichButton which) {
        home.binding.deleteLayout.performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        DialogActionExtKt.getActionButton(dialog, which).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void deletesSelectionAfterConfirming() throws Exception {
        HomeFragment other = home;
        // Opens a second tab on the same storage at fragment index 2. other keeps the first tab,
        // so the test can check that it refreshes too.
        tabs.openStorage(home.storage);
        home = (HomeFragment) tabs.getFragments().get(2);
        waitFor(() -> home.viewModel != null && adapter() != null && adapter().visibleFiles.contains(new File(root, "b.txt")));
        adapter().selectedFiles.addAll(List.of(new File(root, "b.txt"), new File(root, "d")));
        assertTrue(other.currentFiles.contains(new File(root, "d")));
        // Cancelling must leave the whole selection, including the nested d/e, on disk.
        deleteAnswer(WhichButton.NEGATIVE);
        assertTrue(new File(root, "d/e").exists());
        // Reset so the count below covers only the confirmed delete's toasts.
        ShadowToast.reset();
        deleteAnswer(WhichButton.POSITIVE);
        assertFalse(new File(root, "b.txt").exists());
        assertFalse(new File(root, "d").exists());
        // One summary toast for both items, not one per item.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Deleted 2 items successfully.", ShadowToast.getTextOfLatestToast());
        assertFalse(adapter().visibleFiles.contains(new File(root, "b.txt")));
        assertFalse(adapter().visibleFiles.contains(new File(root, "d")));
        assertTrue(adapter().selectedFiles.isEmpty());
        // The first tab learns of the delete later, hence waiting rather than asserting at once.
        waitFor(() -> !other.currentFiles.contains(new File(root, "d")));
    }

    @Test
    public void renameWithNothingSelectedOpensNoDialog() {
        // The first click selects all and the second clears, leaving an empty selection.
        home.binding.selectAllLayout.performClick();
        home.binding.selectAllLayout.performClick();
        assertTrue(adapter().selectedFiles.isEmpty());
        Dialog before = ShadowDialog.getLatestDialog();
        home.binding.renameLayout.performClick();
        idle();
        // An unchanged latest dialog shows the rename press opened nothing.
        assertEquals(before, ShadowDialog.getLatestDialog());
    }

    private void open(String name) throws InterruptedException {
        HomeFragment from = home;
        TestScreens.row(home.binding.mainRecycler, adapter().visibleFiles.indexOf(new File(home.storage.path, name))).performClick();
        idle();
        home = TestScreens.shownTab(tabs);
        // Waits for a new fragment whose recycler is bound to its own adapter, so later row
        // lookups hit the new listing.
        waitFor(() -> home != from && adapter() != null && home.binding.mainRecycler.getAdapter() == adapter());
    }

    @Test
    public void crumbsShowTheRootWhenTheFolderGoneBackToIsMissing() throws Exception {
        open("d");
        open("e");
        // Moves d away on disk after entering d/e, so the folder that back returns to no longer
        // exists.
        assertTrue(new File(root, "d").renameTo(new File(root, "g")));
        tabs.requireActivity().getOnBackPressedDispatcher().onBackPressed();
        idle();
        home = TestScreens.shownTab(tabs);
        // The tab still takes the old path, but the crumbs fall back to a single item for the
        // root.
        assertEquals(new File(root, "d").getPath(), home.storage.path);
        waitFor(() -> home.binding.breadcrumbsRecycler.getAdapter() != null);
        assertEquals(1, home.binding.breadcrumbsRecycler.getAdapter().getItemCount());
    }

    private File sdTab() throws InterruptedException {
        File sd = new File(root, "sd");
        new File(sd, "sub/x.txt").mkdirs();
        // Opens an EXTERNAL storage tab on the sd folder under root, which becomes fragment index
        // 2.
        tabs.openStorage(new PermissionStorage("SD card", R.drawable.folder, R.color.internalBackground, Uri.fromFile(sd), sd.getPath(),
                Uri.fromFile(sd), 0, 0, StorageType.EXTERNAL));
        home = (HomeFragment) tabs.getFragments().get(2);
        waitFor(() -> home.viewModel != null && adapter() != null && adapter().visibleFiles.contains(new File(sd, "sub")));
        return sd;
    }

    @Test
    public void deletingAnSdCardSearchResultRemovesThatItemOnly() throws Exception {
        File sd = sdTab();
        // A folder named x.txt at the card's top level shares its name with the file sub/x.txt.
        // The delete must remove only the selected path.
        new File(sd, "x.txt").mkdir();
        home.binding.searchImage.performClick();
        ((SearchView) home.getSearchMenuItem().getActionView()).setQuery("x.t", false);
        waitFor(() -> adapter().visibleFiles.contains(new File(sd, "sub/x.txt")));
        adapter().selectedFiles.add(new File(sd, "sub/x.txt"));
        deleteAnswer(WhichButton.POSITIVE);
        assertFalse(new File(sd, "sub/x.txt").exists());
        assertTrue(new File(sd, "x.txt").exists());
    }
}
