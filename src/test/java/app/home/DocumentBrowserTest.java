/*
 * Exercises the SD card's document browser end to end through MainActivity. setUp builds a card
 * folder in a temporary directory, registers ExternalStorageProvider for the external storage
 * documents authority, grants storage permissions and launches the activity. tapCard fakes the
 * Android version and answers the folder-access request with a chosen tree URI or a cancel. Tests
 * then wait for the listing and cover navigation, breadcrumbs, sorting, view modes, search, filter
 * chips, back order, create, rename and delete, checking the files on disk. Helpers look up the
 * shown tab each time because opening folders or tabs changes the current fragment. The last two
 * tests check that leaving a large folder mid-work raises no uncaught exception.
 */
package app.home;

import static app.TestScreens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.provider.DocumentsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.filebrowser.DocumentFileAdapter;
import app.TestScreens;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.android.externalstorage.ExternalStorageProvider;
import com.google.android.material.textfield.TextInputLayout;
import com.sollatec.betterfileexplorer.MainActivity;
import com.sollatec.betterfileexplorer.R;
import com.sollatec.betterfileexplorer.ui.main.viewpager.MainSlidingFragment;
import com.webianks.easy_feedback.FeedbackActivity;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import kotlinx.coroutines.JobKt;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StorageVolumeBuilder;
import org.robolectric.util.ReflectionHelpers;

/** The SD card's picker-granted folder in its browser tab, through MainActivity, on the stand-in documents provider. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestScreens.SdCardShadow.class)
public class DocumentBrowserTest {
    /**
     * Used both to register the provider and to build tree URIs, so granted URIs resolve to that
     * provider.
     */
    private static final String AUTHORITY = "com.android.externalstorage.documents";
    private static File card;
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private MainSlidingFragment main;

    @Before
    public void setUp() throws Exception {
        // The folder name doubles as the volume id in tree ids such as "ABCD-1234:" and in the
        // /storage/ABCD-1234 path the toast names.
        card = tmp.newFolder("ABCD-1234");
        // Gives SdCardShadow a card directory under /storage whose volume part matches the folder
        // name above.
        TestScreens.SdCardShadow.sd = new File("/storage/" + card.getName() + "/Android/data/x/files");
        // Root holds Docs, b.txt and c.pdf, three entries, which grant waits for. Docs holds a.txt
        // and the empty Deep.
        new File(card, "Docs/Deep").mkdirs();
        Files.writeString(new File(card, "Docs/a.txt").toPath(), "hello");
        Files.writeString(new File(card, "b.txt").toPath(), "x");
        Files.writeString(new File(card, "c.pdf").toPath(), "pdf");
        // System property pointing at the card folder on disk.
        System.setProperty("saf.tree.dir", card.getPath());
        ProviderInfo info = new ProviderInfo();
        info.authority = AUTHORITY;
        info.name = ExternalStorageProvider.class.getName();
        info.packageName = RuntimeEnvironment.getApplication().getPackageName();
        Robolectric.buildContentProvider(ExternalStorageProvider.class).create(info);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateProvider(info);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForProvider(
                new ComponentName(info.packageName, info.name), new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        controller = TestScreens.launch(true);
        activity = controller.get();
        main = TestScreens.tabs(activity);
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        TestScreens.waitFor(250, condition);
    }

    /**
     * Returns Object so callers can test with instanceof when another tab type may be shown.
     */
    private Object current() {
        return TestScreens.shownTab(main);
    }

    /**
     * Assumes the shown tab is the document browser.
     */
    private HomeDocumentFileFragment browser() {
        return TestScreens.shownTab(main);
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        // Yields an empty list while another tab is shown or the browser has no view, so await
        // conditions keep polling instead of throwing.
        DocumentFileAdapter adapter = current() instanceof HomeDocumentFileFragment && browser().getView() != null
                ? browser().viewModel.getFileList().getValue() : null;
        if (adapter != null) {
            adapter.files.forEach(f -> names.add(f.getName()));
        }
        return names;
    }

    private View row(String name) {
        return TestScreens.row(browser().binding.mainRecycler, names().indexOf(name));
    }

    private void open(String name, String... listing) throws InterruptedException {
        row(name).performClick();
        // An empty listing waits for an empty folder, as with Deep.
        await(() -> names().equals(List.of(listing)));
    }

    private void menu(int id) {
        TestScreens.menu(activity, id);
    }

    private void back() {
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
    }

    /** Taps the SD card as Android [sdk] and answers the access request that starts with [resultCode] and the [tree] picked. */
    private void tapCard(int sdk, int resultCode, Uri tree) {
        int realSdk = Build.VERSION.SDK_INT;
        // The version is swapped for the tap and restored in finally, so a failing step cannot
        // leave the fake version in place.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        try {
            TestScreens.tapCard(activity, 1);
            // On Q a confirmation dialog comes before the picker; its positive button lets the
            // request start.
            if (sdk == Build.VERSION_CODES.Q) {
                DialogActionExtKt.getActionButton((MaterialDialog) ShadowDialog.getLatestDialog(), WhichButton.POSITIVE).performClick();
            }
            Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
            // Builds the result the picker would return: the tree URI with read and write grant
            // flags, or no data for a cancel.
            Intent data = tree == null ? null : new Intent().setData(tree).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            shadowOf(activity).receiveResult(request, resultCode, data);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", realSdk);
        }
        idle();
    }

    private static Uri tree(String id) {
        // An id of "ABCD-1234:" names the volume root, while "ABCD-1234:Docs" names a subfolder.
        return DocumentsContract.buildTreeDocumentUri(AUTHORITY, id);
    }

    private void grant() throws InterruptedException {
        tapCard(Build.VERSION_CODES.Q, Activity.RESULT_OK, tree("ABCD-1234:"));
        await(() -> names().size() == 3);
    }

    @Test
    public void pickedRootIsKeptAndOpensInNewTabThenHeldAccessOpensAtOnce() throws Exception {
        grant();
        // Granting adds a third tab with id 2.
        assertEquals(List.of(0, 1, 2), main.getTabIds());
        // The picked tree must be persisted so later taps can reuse it.
        assertEquals(tree("ABCD-1234:"), activity.getContentResolver().getPersistedUriPermissions().get(0).getUri());
        assertEquals(1, browser().binding.breadcrumbsRecycler.getAdapter().getItemCount());
        ShadowEnvironment.addExternalDir("emulated");
        main.getViewPager().setCurrentItem(0, false);
        idle();
        // With access already held and an external dir registered, tapping the card again adds tab
        // 3 straight away. That tab shows a HomeFragment.
        TestScreens.tapCard(activity, 1);
        idle();
        assertEquals(List.of(0, 1, 2, 3), main.getTabIds());
        assertTrue(current() instanceof HomeFragment);
    }

    @Test
    public void wrongFolderOrCancelOpensNothing() throws Exception {
        tapCard(Build.VERSION_CODES.Q, Activity.RESULT_OK, tree("ABCD-1234:Docs"));
        // A subfolder is refused with a toast naming the root that must be picked.
        assertTrue(ShadowToast.showedToast("Please select the root folder of the storage: /storage/ABCD-1234"));
        tapCard(Build.VERSION_CODES.Q, Activity.RESULT_CANCELED, null);
        assertTrue(ShadowToast.showedToast("Access to the storage was not granted"));
        StorageManager storage = activity.getSystemService(StorageManager.class);
        // A removable, non-primary volume is registered for the Android P path.
        shadowOf(storage).addStorageVolume(new StorageVolumeBuilder("ABCD-1234", new File("/storage/ABCD-1234"), "SD card",
                Process.myUserHandle(), "mounted").setIsRemovable(true).setIsPrimary(false).build());
        tapCard(Build.VERSION_CODES.P, Activity.RESULT_CANCELED, null);
        // A cancel on P adds no tab.
        assertEquals(List.of(0, 1), main.getTabIds());
        tapCard(Build.VERSION_CODES.P, Activity.RESULT_OK, tree("ABCD-1234:"));
        await(() -> names().size() == 3);
    }

    /** The system ends the app in the background with the card's subfolder open, then restores it. */
    @Test
    public void restoredWithTheCardOpenStillOpensStorages() throws Exception {
        grant();
        open("Docs", "a.txt", "Deep");
        Bundle saved = new Bundle();
        // Saves state and tears the activity down, then rebuilds it from the bundle, as after a
        // background kill.
        controller.saveInstanceState(saved).pause().stop().destroy();
        controller = Robolectric.buildActivity(MainActivity.class).setup(saved);
        // Runs delayed work posted within 11 seconds before the restored activity is used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        activity = controller.get();
        main = TestScreens.tabs(activity);
        main.getViewPager().setCurrentItem(0, false);
        idle();
        TestScreens.tapCard(activity, 0);
        idle();
        assertTrue(current() instanceof HomeFragment);
    }

    @Test
    public void opensFoldersFilesAndCrumbs() throws Exception {
        grant();
        open("Docs", "a.txt", "Deep");
        open("Deep");
        RecyclerView crumbs = browser().binding.breadcrumbsRecycler;
        // Three crumbs: root, Docs and Deep. Position 1 is Docs.
        assertEquals(3, crumbs.getAdapter().getItemCount());
        HomeDocumentFileFragment deep = browser();
        crumbs.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.text_view_rv_main_breadcrumb_dir).performClick();
        await(() -> names().equals(List.of("a.txt", "Deep")));
        assertEquals(2, browser().binding.breadcrumbsRecycler.getAdapter().getItemCount());
        // The fragment shown for Deep keeps its URI, ending in the encoded Docs/Deep document id.
        // Going up shows another fragment rather than altering this one.
        assertTrue(deep.storage.uri.toString().endsWith("Docs%2FDeep"));
        row("a.txt").performClick();
        // Files open through ACTION_VIEW with the document URI.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getData().toString().endsWith("Docs%2Fa.txt"));
    }

    @Test
    public void sortViewSearchAndReport() throws Exception {
        grant();
        List<String> before = names();
        menu(R.id.action_sort_alpha);
        // Expects exactly the reverse of the initial order.
        await(() -> names().equals(List.of(before.get(2), before.get(1), before.get(0))));
        menu(R.id.action_view_list_small);
        assertFalse(browser().binding.mainRecycler.getLayoutManager() instanceof GridLayoutManager);
        await(() -> names().size() == 3);
        browser().binding.searchImage.performClick();
        ((SearchView) browser().searchViewMenuItem.getActionView()).setQuery("a.t", false);
        await(() -> names().equals(List.of("a.txt")));
        menu(R.id.action_report);
        assertEquals(FeedbackActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void chipsSelectionAndBackInOrder() throws Exception {
        grant();
        open("Docs", "a.txt", "Deep");
        browser().binding.filterImage.performClick();
        assertEquals(View.VISIBLE, browser().binding.mainChipGroup.getVisibility());
        ViewGroup chips = browser().binding.mainChipGroup;
        for (int i = 0; i < chips.getChildCount(); i++) {
            // Chips are found by label because the group's children are created at runtime.
            if (((TextView) chips.getChildAt(i)).getText().toString().equals("Files")) {
                chips.getChildAt(i).performClick();
            }
        }
        await(() -> names().equals(List.of("a.txt")));
        row("a.txt").performLongClick();
        assertEquals(View.VISIBLE, browser().binding.selectLayout.getVisibility());
        // Back unwinds in a fixed order: chips first, then the selection, then the folder, then
        // the exit prompt, then finishing.
        back();
        assertEquals(View.INVISIBLE, browser().binding.mainChipGroup.getVisibility());
        back();
        assertEquals(View.INVISIBLE, browser().binding.selectLayout.getVisibility());
        back();
        await(() -> names().size() == 3);
        back();
        assertTrue(ShadowToast.showedToast("Press back again to exit"));
        back();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void createsFolderAndFile() throws Exception {
        grant();
        browser().binding.addImage.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.constraintLayoutFolder).performClick();
        TestScreens.nameDialog("New").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> names().contains("New"));
        assertTrue(new File(card, "New").isDirectory());
        browser().binding.addImage.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.constraintLayoutFile).performClick();
        AlertDialog dialog = TestScreens.nameDialog("note");
        ((TextInputLayout) dialog.findViewById(R.id.textInputExt)).getEditText().setText("txt");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> names().contains("note.txt"));
        assertTrue(new File(card, "note.txt").isFile());
    }

    @Test
    public void renamesAndDeletes() throws Exception {
        grant();
        row("b.txt").performLongClick();
        browser().binding.renameLayout.performClick();
        TestScreens.nameDialog("z.txt").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> names().contains("z.txt"));
        assertTrue(new File(card, "z.txt").isFile());
        row("Docs").performLongClick();
        browser().binding.deleteLayout.performClick();
        DialogActionExtKt.getActionButton((MaterialDialog) ShadowDialog.getLatestDialog(), WhichButton.POSITIVE).performClick();
        await(() -> !names().contains("Docs"));
        assertFalse(new File(card, "Docs").exists());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void longNameWithAShortSecondLineIsShortened() throws Exception {
        // Drawn with native graphics so real text measurement decides where the title is cut.
        Files.writeString(new File(card, "aaaaaaa b ccccccccccccccc.txt").toPath(), "x");
        tapCard(Build.VERSION_CODES.Q, Activity.RESULT_OK, tree("ABCD-1234:"));
        // Four entries: the three seeded plus the long name.
        await(() -> names().size() == 4);
        assertEquals("aaaaaaa b...", ((TextView) row("aaaaaaa b ccccccccccccccc.txt").findViewById(R.id.text_view_rv_main_title)).getText().toString());
    }

    @Test
    public void emptyFolderShowsNoItemsAfterResorting() throws Exception {
        new File(card, "E").mkdir();
        tapCard(Build.VERSION_CODES.Q, Activity.RESULT_OK, tree("ABCD-1234:"));
        menu(R.id.action_view_list_large);
        await(() -> names().size() == 4);
        List<String> before = names();
        menu(R.id.action_sort_alpha);
        await(() -> !names().equals(before));
        // The empty folder E must show "0 items" after the resort, not a stale or missing count.
        assertEquals("0 items", ((TextView) row("E").findViewById(R.id.text_view_rv_main_sub_1)).getText().toString());
    }

    @Test
    public void backRightAfterClosingTheSearchInALargeFolderLeavesNoFailure() throws Exception {
        for (int i = 0; i < 2000; i++) {
            new File(card, "Docs/f" + i).createNewFile();
        }
        grant();
        row("Docs").performClick();
        // 2000 created files plus a.txt and Deep make 2002.
        await(() -> names().size() == 2002);
        HomeDocumentFileFragment docs = browser();
        docs.binding.searchImage.performClick();
        idle();
        List<Throwable> failures = java.util.Collections.synchronizedList(new ArrayList<>());
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Collects uncaught exceptions from any thread, so a crash in background work fails the
        // test; the old handler is restored in finally.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> failures.add(e));
        try {
            docs.searchViewMenuItem.collapseActionView();
            idle();
            activity.getOnBackPressedDispatcher().onBackPressed();
            main.getChildFragmentManager().executePendingTransactions();
            // Waits until root is listed and the left fragment's scope has no child jobs, so any
            // late failure has had its chance to appear.
            await(() -> names().size() == 3 && !JobKt.getJob(docs.mainScope.getCoroutineContext()).getChildren().iterator().hasNext());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        assertEquals(List.of(), failures);
    }

    @Test
    public void leavingALargeFolderBeforeItsListingArrivesLeavesNoFailure() throws Exception {
        // 300 files plus a.txt and Deep make 302 once the listing completes.
        for (int i = 0; i < 300; i++) {
            new File(card, "Docs/f" + i).createNewFile();
        }
        grant();
        List<Throwable> failures = java.util.Collections.synchronizedList(new ArrayList<>());
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> failures.add(e));
        try {
            row("Docs").performClick();
            idle();
            HomeDocumentFileFragment docs = browser();
            activity.getOnBackPressedDispatcher().onBackPressed();
            main.getChildFragmentManager().executePendingTransactions();
            // Confirms the folder was left before its listing was complete.
            assertTrue(docs.fileList.size() < 302);
            // Lets the pending listing finish, or fail, before checking for exceptions.
            await(() -> docs.fileList.size() == 302 || !failures.isEmpty());
            await(() -> names().size() == 3);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        assertEquals(List.of(), failures);
    }
}
