/*
 * Drives the local file browser end to end under Robolectric. Setup seeds the internal-storage
 * root with two folders, two visible files and a dot-file. start() then launches MainActivity,
 * shows the local tab and waits for the first listing, so it must run before any helper that uses
 * activity or main. Listing happens off the click, so expectations about contents poll through
 * waitFor, while view state after a click is checked after idle(). Helpers read names from the
 * adapter held in the fragment's view model, force a fixed-size layout so row views exist, and
 * drive menus and back presses through the activity.
 */
package app.home;

import static app.TestScreens.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.net.Uri;
import android.view.*;
import android.widget.*;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.*;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.TestScreens;
import app.filebrowser.*;
import app.prefs.Prefs;
import app.settings.SettingsFragment;
import com.google.android.material.chip.*;
import com.sollatec.betterfileexplorer.*;
import com.sollatec.betterfileexplorer.ui.main.viewpager.MainSlidingFragment;
import java.io.*;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.*;
import java.util.function.BooleanSupplier;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

/** The file browser (HomeFragment) through MainActivity, on folders the test makes in the internal-storage root. */
@RunWith(RobolectricTestRunner.class)
public class FileBrowserTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept alongside activity so refresh() can step the activity through pause, stop, restart and
     * resume.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private MainSlidingFragment main;
    /**
     * Assigned in makeFolders before every test; each file helper and expected path is relative to
     * it.
     */
    private File root;

    /**
     * Every asynchronous expectation in this class goes through here, so the polling argument is
     * set in one place.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        TestScreens.waitFor(250, condition);
    }

    /**
     * Files.write creates or truncates, so calling it again on an existing name replaces the
     * content; sortMenu relies on this to make a.jpg 5 bytes long.
     */
    private File write(String name, int size) throws Exception {
        return Files.write(new File(root, name).toPath(), new byte[size]).toFile();
    }

    /**
     * Expected listings hold five entries, including an Android folder that these steps do not
     * make, while .hidden never appears with the default prefs.
     */
    @Before
    public void makeFolders() throws Exception {
        root = TestScreens.storageRoot();
        new File(root, "Bdir/inner").mkdirs();
        new File(root, "Adir").mkdirs();
        write("c.txt", 3);
        write("a.jpg", 1);
        write(".hidden", 1);
    }

    /** Starts the app, shows the internal-storage tab and waits for its first listing. */
    private HomeFragment start() throws Exception {
        controller = TestScreens.launch(true);
        activity = controller.get();
        main = TestScreens.tabs(activity);
        HomeFragment f = TestScreens.localTab(main);
        // The listing is filled asynchronously, so a file made in setup showing up marks the first
        // load as done.
        waitFor(() -> names(f).contains("a.jpg"));
        return f;
    }

    /**
     * Opening a folder shows a new HomeFragment in the tab, so callers re-read the shown fragment
     * rather than keep the old reference.
     */
    private HomeFragment current() {
        return TestScreens.shownTab(main);
    }

    private HomeFragment open(HomeFragment f, String folder) throws Exception {
        row(f, folder).performClick();
        idle();
        HomeFragment child = current();
        // Waits for a different fragment whose recycler is already bound to its own adapter;
        // otherwise row() could lay out the parent's or an empty recycler.
        waitFor(() -> child != f && adapter(child) != null && child.binding.mainRecycler.getAdapter() == adapter(child));
        return child;
    }

    /**
     * The folder state LiveData carries the adapter itself, and it is null until the first listing
     * arrives.
     */
    private static MainItemRecyclerViewAdapter adapter(HomeFragment f) {
        return f.viewModel.getFolderState().getValue();
    }

    /**
     * Returns an empty list while there is no adapter, so a polled condition simply fails instead
     * of throwing.
     */
    private static List<String> names(HomeFragment f) {
        List<String> names = new ArrayList<>();
        if (adapter(f) != null) {
            // Iterates a copy so a change to visibleFiles during a poll cannot throw
            // ConcurrentModificationException.
            for (File file : new ArrayList<>(adapter(f).visibleFiles)) names.add(file.getName());
        }
        return names;
    }

    /**
     * No window lays out the recycler under Robolectric, so it is measured and laid out at exactly
     * 1080 by 1600; without this findViewHolderForAdapterPosition returns null.
     */
    private static RecyclerView layout(RecyclerView rv) {
        idle();
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1600);
        return rv;
    }

    private static View row(HomeFragment f, String name) {
        // The position comes from names(), so a name that is missing gives -1, a null holder and a
        // NullPointerException.
        return layout(f.binding.mainRecycler).findViewHolderForAdapterPosition(names(f).indexOf(name)).itemView;
    }

    private void select(HomeFragment f, int id) {
        // Calls the activity's menu callback with the fragment's own item, the same path a tap in
        // the options menu takes.
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, f.getMenu().findItem(id));
        idle();
    }

    private ListView more(HomeFragment f) {
        f.binding.moreLayout.performClick();
        idle();
        // The more button opens a popup whose content is a ListView; the tests use position 0 for
        // properties and position 1 for share.
        return (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
    }

    private void back() {
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
    }

    private SharedPreferences prefs() {
        // Reads the preference file directly so tests can check what sort and view choices were
        // stored.
        return app.getSharedPreferences("nammapreference", 0);
    }

    @Test
    public void listsFolderFromPrefs() throws Exception {
        // Descending with the default sort key gives Bdir, Android, Adir and then c.txt, a.jpg:
        // folders still come first and each group is reversed by name.
        Prefs.putBoolean(app, "sort_ascending", false);
        Prefs.putInt(app, "view_type", 4);
        HomeFragment f = start();
        assertEquals(List.of("Bdir", "Android", "Adir", "c.txt", "a.jpg"), names(f));
        assertFalse(f.binding.mainRecycler.getLayoutManager() instanceof GridLayoutManager);
    }

    @Test
    public void opensFolder() throws Exception {
        HomeFragment f = start();
        HomeFragment child = open(f, "Bdir");
        waitFor(() -> names(child).equals(List.of("inner")));
        // The parent fragment sits on top of the child's back stack, which is what back uses to
        // return to it.
        assertEquals(f, child.viewModel.getBackStack().getValue().peek());
    }

    /**
     * Three clicks cover a plain file, an APK with its package-archive MIME type, and the toast
     * shown when no activity can handle the intent.
     */
    @Test
    public void opensFile() throws Exception {
        write("x.apk", 1);
        HomeFragment f = start();
        // start() only waits for a.jpg, so the extra file needs its own wait.
        waitFor(() -> names(f).contains("x.apk"));
        row(f, "c.txt").performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The data URI is served by the app's FileProvider authority, the package name plus
        // .provider, rather than a file path.
        assertEquals(activity.getPackageName() + ".provider", intent.getData().getAuthority());
        row(f, "x.apk").performClick();
        assertEquals("application/vnd.android.package-archive", shadowOf(activity).getNextStartedActivity().getType());
        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent
        // nothing resolves, which makes the next click take the toast branch.
        shadowOf(app).checkActivities(true);
        row(f, "c.txt").performClick();
        idle();
        assertEquals("No Application found to open this file", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void breadcrumbs() throws Exception {
        HomeFragment child = open(start(), "Bdir");
        RecyclerView crumbs = child.binding.breadcrumbsRecycler;
        // Two crumbs, the root and Bdir; clicking position 0 shows a new fragment at the root,
        // found by its Bdir entry.
        waitFor(() -> crumbs.getAdapter() != null && crumbs.getAdapter().getItemCount() == 2);
        layout(crumbs);
        assertEquals("Bdir", ((FileListAdapter.FileViewHolder) crumbs.findViewHolderForAdapterPosition(1)).fileNameView.getText().toString());
        ((FileListAdapter.FileViewHolder) crumbs.findViewHolderForAdapterPosition(0)).fileNameView.performClick();
        idle();
        HomeFragment top = current();
        waitFor(() -> top != child && names(top).contains("Bdir"));
    }

    @Test
    public void sortMenu() throws Exception {
        // Rewritten to 5 bytes so a.jpg is larger than the 3-byte c.txt and the size order is
        // distinguishable from the name order.
        write("a.jpg", 5);
        HomeFragment f = start();
        select(f, R.id.action_sort_size);
        // The first size pick sorts ascending: folders by name, then c.txt (3) before a.jpg (5).
        waitFor(() -> names(f).equals(List.of("Adir", "Android", "Bdir", "c.txt", "a.jpg")));
        select(f, R.id.action_sort_size);
        // Picking the same key again flips the direction, giving Bdir, Android, Adir, a.jpg,
        // c.txt.
        waitFor(() -> names(f).equals(List.of("Bdir", "Android", "Adir", "a.jpg", "c.txt")));
        select(f, R.id.action_sort_alpha);
        select(f, R.id.action_sort_directories_first);
        // Name order keeps the descending direction, and folders-first is now off, so names mix
        // case-insensitively: c.txt, Bdir, Android, Adir, a.jpg.
        waitFor(() -> names(f).equals(List.of("c.txt", "Bdir", "Android", "Adir", "a.jpg")));
        assertEquals(0, prefs().getInt("sort_by", -1));
        assertFalse(prefs().getBoolean("sort_ascending", true));
        assertFalse(prefs().getBoolean("sort_directories_first", true));
    }

    /**
     * Builds an event with count pointers on y 1500, where the first two sit span apart around x
     * 540; span 300 puts pointer 0 at 390 and pointer 1 at 690.
     */
    private static MotionEvent touch(long time, int action, float span, int count) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            (props[i] = new MotionEvent.PointerProperties()).id = i;
            (coords[i] = new MotionEvent.PointerCoords()).x = 540 + (i == 0 ? -span : span) / 2;
            coords[i].y = 1500;
        }
        // Down time 0 and unit precision; the remaining flags, device, source and edge values are
        // all zero.
        return MotionEvent.obtain(0, time, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void viewMenuAndPinch() throws Exception {
        HomeFragment f = start();
        select(f, R.id.action_view_list_small);
        // Waits for view mode 5, the rebinding of the recycler, and the full five-entry listing
        // before touching it.
        waitFor(() -> adapter(f).getViewMode() == 5 && f.binding.mainRecycler.getAdapter() == adapter(f) && names(f).size() == 5);
        assertFalse(f.binding.mainRecycler.getLayoutManager() instanceof GridLayoutManager);
        RecyclerView rv = layout(f.binding.mainRecycler);
        rv.dispatchTouchEvent(touch(0, MotionEvent.ACTION_DOWN, 300, 1));
        // The pointer index 1 is packed into the action bits, so this is a second finger going
        // down.
        rv.dispatchTouchEvent(touch(0, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 300, 2));
        // The span widens from 300 to 500 and then 700 over 800 ms, a spreading pinch that the
        // test expects to move the view mode from 5 to 4 and store it.
        rv.dispatchTouchEvent(touch(400, MotionEvent.ACTION_MOVE, 500, 2));
        rv.dispatchTouchEvent(touch(800, MotionEvent.ACTION_MOVE, 700, 2));
        waitFor(() -> adapter(f).getViewMode() == 4 && names(f).size() == 5);
        assertEquals(4, prefs().getInt("view_type", -1));
    }

    private static void toggleImagesChip(HomeFragment f) throws Exception {
        ChipGroup chips = f.binding.mainChipGroup;
        // Waits until all 13 chips exist before searching for the Images chip by its text.
        waitFor(() -> chips.getChildCount() == 13);
        for (int i = 0; i < 13; i++) {
            // Each call clicks the chip once, so a second call switches the Images filter back
            // off.
            if (((Chip) chips.getChildAt(i)).getText().toString().equals("Images")) chips.getChildAt(i).performClick();
        }
    }

    @Test
    public void filterChips() throws Exception {
        HomeFragment f = start();
        ChipGroup chips = f.binding.mainChipGroup;
        f.binding.filterImage.performClick();
        // The filter button shows the chip group, and a second click hides it as INVISIBLE rather
        // than GONE.
        assertEquals(View.VISIBLE, chips.getVisibility());
        toggleImagesChip(f);
        waitFor(() -> names(f).equals(List.of("a.jpg")));
        assertEquals(View.VISIBLE, f.binding.filterIndicator.getVisibility());
        f.binding.filterImage.performClick();
        assertEquals(View.INVISIBLE, chips.getVisibility());
    }

    @Test
    public void search() throws Exception {
        HomeFragment f = start();
        f.binding.searchImage.performClick();
        SearchView box = (SearchView) f.getSearchMenuItem().getActionView();
        box.setQuery("inn", false);
        // inner lives inside Bdir, so the search also returns entries from subfolders of the shown
        // folder.
        waitFor(() -> names(f).equals(List.of("inner")));
        toggleImagesChip(f);
        // Search and chip filter combine, so an image filter on the inner results leaves nothing.
        waitFor(() -> names(f).isEmpty());
        box.setQuery("", false);
        // Clearing the query keeps the chip filter, so only a.jpg is left until the chip is
        // toggled off.
        waitFor(() -> names(f).equals(List.of("a.jpg")));
        toggleImagesChip(f);
        waitFor(() -> names(f).size() == 5);
        box.setQuery("inn", false);
        waitFor(() -> names(f).equals(List.of("inner")));
        // Collapsing the search item restores the full five-entry listing even though the query
        // was not cleared.
        f.getSearchMenuItem().collapseActionView();
        waitFor(() -> names(f).size() == 5);
    }

    @Test
    public void selectionButtons() throws Exception {
        HomeFragment f = start();
        TextView count = f.binding.selectCountText, all = f.binding.selectAllText;
        // A long click starts selection mode, and then a plain click adds c.txt instead of opening
        // it.
        row(f, "Adir").performLongClick();
        row(f, "c.txt").performClick();
        assertEquals(View.VISIBLE, f.binding.selectLayout.getVisibility());
        assertEquals("2 of 5 selected", count.getText());
        // In ascending name order Adir and c.txt are positions 0 and 4, so the interval between
        // them covers all five entries.
        f.binding.selectIntervalLayout.performClick();
        assertEquals("5 of 5 selected", count.getText());
        // With everything selected the button deselects all; pressed again it selects all and its
        // label becomes Deselect all.
        f.binding.selectAllLayout.performClick();
        assertEquals("0 of 5 selected", count.getText());
        f.binding.selectAllLayout.performClick();
        assertEquals("Deselect all", all.getText());
        f.binding.selectCancelLayout.performClick();
        idle();
        assertFalse(adapter(f).getSelectionMode().getValue());
        assertEquals(View.INVISIBLE, f.binding.selectLayout.getVisibility());
    }

    @Test
    public void propertiesAtOneTebibyte() throws Exception {
        try (RandomAccessFile big = new RandomAccessFile(new File(root, "big.bin"), "rw")) {
            // setLength gives the file a size of 1L << 40 bytes, 1,099,511,627,776, without
            // writing its bytes.
            big.setLength(1L << 40);
        }
        Prefs.putInt(app, "view_type", 3);
        HomeFragment f = start();
        row(f, "big.bin").performLongClick();
        more(f).performItemClick(null, 0, 0);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog shows 2^40 divided by 2^30, that is 1024, with a grouping comma and a GB
        // unit.
        assertEquals("1,024 GB", ((TextView) dialog.findViewById(R.id.dialog_properties_size)).getText());
        assertEquals("Internal storage", ((TextView) dialog.findViewById(R.id.dialog_properties_location)).getText());
        assertEquals(root + "/big.bin", ((TextView) dialog.findViewById(R.id.dialog_properties_path)).getText());
    }

    @Test
    public void share() throws Exception {
        HomeFragment f = start();
        row(f, "a.jpg").performLongClick();
        row(f, "c.txt").performClick();
        // Two selected files are shared through a chooser, so the send intent is read from its
        // EXTRA_INTENT.
        more(f).performItemClick(null, 1, 0);
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
        assertEquals(activity.getPackageName() + ".provider", uris.get(0).getAuthority());
        // With a folder in the selection the share entry is expected to become disabled; the wait
        // covers the menu updating after the click.
        row(f, "Adir").performClick();
        ListView menu = more(f);
        waitFor(() -> !((MenuItem) menu.getAdapter().getItem(1)).isEnabled());
    }

    @Test
    public void settings() throws Exception {
        HomeFragment f = start();
        // The id of the fragment's parent view is the container that settings is put into, so the
        // settings fragment is found by that id.
        int page = ((View) f.binding.rootLayout.getParent()).getId();
        select(f, R.id.action_settings);
        SettingsFragment settings = (SettingsFragment) main.getChildFragmentManager().findFragmentById(page);
        back();
        assertFalse(settings.isAdded());
        assertTrue(f.isResumed());
        // After back removes settings the fragment is resumed again and its recycler is expected
        // to rebind to the same adapter.
        waitFor(() -> f.binding.mainRecycler.getAdapter() == adapter(f) && names(f).size() == 5);
    }

    /**
     * Back is consumed in a fixed order: hide the chips, leave selection mode, go up a folder,
     * show the exit toast, then finish.
     */
    @Test
    public void backSequence() throws Exception {
        HomeFragment f = start();
        HomeFragment child = open(f, "Bdir");
        child.binding.filterImage.performClick();
        back();
        assertEquals(View.INVISIBLE, child.binding.mainChipGroup.getVisibility());
        waitFor(() -> names(child).contains("inner"));
        row(child, "inner").performLongClick();
        back();
        assertFalse(adapter(child).getSelectionMode().getValue());
        back();
        assertEquals(f, current());
        waitFor(() -> f.binding.mainRecycler.getAdapter() == adapter(f) && names(f).contains("Bdir"));
        back();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        back();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backActsOnTheTabShown() throws Exception {
        HomeFragment f = start();
        // Opens a second tab on the same storage; its view model and adapter appear
        // asynchronously, hence the wait.
        main.openStorage(f.storage);
        HomeFragment second = current();
        waitFor(() -> second.viewModel != null && adapter(second) != null);
        main.viewPager.setCurrentItem(1, false);
        idle();
        // The local tab is at index 1, so opening Bdir there leaves its child at index 1, as the
        // last assertion checks.
        HomeFragment child = open(f, "Bdir");
        main.viewPager.setCurrentItem(2, false);
        idle();
        // Back on index 2, the second tab still at its root, shows the exit toast instead of going
        // up in index 1's folder.
        back();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        main.viewPager.setCurrentItem(0, false);
        idle();
        // The press on index 0 finishes the activity, and index 1 still holds child, so neither
        // press navigated up in it.
        back();
        assertTrue(activity.isFinishing());
        assertEquals(child, main.getFragments().get(1));
    }

    @Test
    public void refresh() throws Exception {
        HomeFragment f = start();
        File added = write("new.txt", 1);
        // SwipeRefreshLayout has no getter for its listener, so the private mListener field is
        // read by reflection and onRefresh is called as a pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(f.binding.refreshLayout)).onRefresh();
        waitFor(() -> names(f).contains("new.txt"));
        added.delete();
        // Cycling through stop and restart is expected to reload the listing, so the deleted file
        // disappears without a manual refresh.
        controller.pause().stop().restart().start().resume();
        waitFor(() -> !names(f).contains("new.txt"));
    }

    @Test
    public void adapterIdsAndTypeLabel() throws Exception {
        write("12.txt", 1);
        write("21.txt", 1);
        write("README", 1);
        Prefs.putInt(app, "sort_by", 1);
        HomeFragment f = start();
        MainItemRecyclerViewAdapter a = adapter(f);
        waitFor(() -> names(f).contains("README"));
        // Names made of the same characters in a different order still get distinct item ids.
        assertNotEquals(a.getItemId(names(f).indexOf("12.txt")), a.getItemId(names(f).indexOf("21.txt")));
        // The section label is the extension, so a name without a dot gets an empty label.
        assertEquals("", a.getSectionName(names(f).indexOf("README")));
        assertEquals("txt", a.getSectionName(names(f).indexOf("12.txt")));
    }

    @Test
    public void comparator() throws Exception {
        new File(root, "Dz").mkdir();
        new File(root, "Dm").mkdir();
        File[] files = {new File(root, "Dz"), new File(root, "Dm"), write("b.txt", 30), write("a.zip", 10), write("c.apk", 20)};
        long[] seconds = {1000, 3000, 2000, 4000, 500};
        // setLastModified takes milliseconds, so seconds are scaled by 1000; the order by time is
        // c.apk, Dz, b.txt, Dm, a.zip.
        for (int i = 0; i < 5; i++) files[i].setLastModified(seconds[i] * 1000);
        // name, type, size, modified: folders first ascending, folders first descending, mixed ascending, mixed descending
        String[] expected = {
            "Dm Dz a.zip b.txt c.apk", "Dz Dm c.apk b.txt a.zip", "a.zip b.txt c.apk Dm Dz", "Dz Dm c.apk b.txt a.zip",
            "Dm Dz c.apk b.txt a.zip", "Dz Dm a.zip b.txt c.apk", "Dz Dm c.apk b.txt a.zip", "a.zip b.txt c.apk Dz Dm",
            "Dm Dz a.zip c.apk b.txt", "Dz Dm b.txt c.apk a.zip", "a.zip c.apk b.txt Dz Dm", "Dz Dm b.txt c.apk a.zip",
            "Dz Dm c.apk b.txt a.zip", "Dm Dz a.zip b.txt c.apk", "c.apk Dz b.txt Dm a.zip", "a.zip Dm b.txt Dz c.apk"};
        for (int i = 0; i < 16; i++) {
            List<File> list = new ArrayList<>(List.of(files));
            // Case i passes folders-first for i % 4 < 2, ascending for even i and key i / 4; case
            // 5 is folders-first descending by type, giving Dz Dm a.zip b.txt c.apk since zip
            // sorts after txt and apk.
            list.sort(new FileComparator<>(i % 4 < 2, i % 2 == 0, i / 4));
            List<String> names = new ArrayList<>();
            for (File file : list) names.add(file.getName());
            assertEquals("case " + i, expected[i], String.join(" ", names));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void longNameWithAShortSecondLineIsShortened() throws Exception {
        // With native graphics the text is really measured, so the title's line breaking and
        // ellipsis are applied.
        write("aaaaaaaaa b ccccccc.txt", 1);
        HomeFragment f = start();
        TextView name = f.binding.mainRecycler.findViewHolderForAdapterPosition(names(f).indexOf("aaaaaaaaa b ccccccc.txt")).itemView.findViewById(R.id.text_view_rv_main_title);
        // The name is expected cut after the word b with three dots, rather than showing the short
        // final word.
        assertEquals("aaaaaaaaa b...", name.getText().toString());
    }
}
