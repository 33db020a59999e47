/*
 * Drives the tab host inside MainActivity: the start page of storage cards, opening and closing
 * tabs by id, the USB stick tab with its HTTP server, the paste card, relisting across tabs and
 * reporting. Each test launches with terms accepted through start(), then clicks and inspects
 * through fields such as bubbleTabBar, viewPager, binding and viewModel. Tab 0 is the start page
 * and tab 1 a home tab, and tapping a card opens a tab with the next unused id. UI steps are
 * followed by idle(), while results of background work such as folder listing are polled with
 * await.
 */
package com.sollatec.betterfileexplorer.ui.main.viewpager;

import static app.TestScreens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import app.TestScreens;
import app.home.HomeFragment;
import app.home.OtgBrowserFragment;
import app.settings.SettingsFragment;
import app.start.StartStorageFragment;
import com.github.quaveto.libaums.server.http.UsbFileHttpServerService;
import com.sollatec.betterfileexplorer.MainActivity;
import com.sollatec.betterfileexplorer.R;
import com.webianks.easy_feedback.FeedbackActivity;
import java.io.File;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import usb.StickDevices;

/** The tab host through MainActivity: start page of storages, tabs, paste card, re-listing and feedback. */
@RunWith(RobolectricTestRunner.class)
public class MainSlidingFragmentTest {
    /**
     * Made fresh for each test, so the stick and SD folders created inside it vanish afterward.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private MainActivity activity;
    private MainSlidingFragment tabs;

    @After
    public void unplug() {
        // The stick folder is named by this JVM-wide system property; clearing it keeps a stick
        // from reaching later tests.
        System.clearProperty("usb.stick.dir");
    }

    private void start() {
        activity = TestScreens.launch(true).get();
        tabs = TestScreens.tabs(activity);
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Used for results of background work, which idle() alone may not have completed.
        TestScreens.waitFor(200, condition);
    }

    private RecyclerView cards() {
        RecyclerView list = activity.findViewById(R.id.recycler_view_storage);
        // Without a layout pass a RecyclerView creates no child views, so getChildAt would return
        // null; hence the fixed 1080x1800 layout.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1800);
        return list;
    }

    private View card(int i) {
        return cards().getChildAt(i);
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    /** Goes to the start tab and taps the storage card at this position. */
    private void open(int card) {
        // tabsById is keyed by tab id, not by position; id 0 is the start tab.
        activity.bubbleTabBar.tabsById.get(0).performClick();
        idle();
        card(card).findViewById(R.id.storageCardView).performClick();
        idle();
    }

    private void closeTab(int id) {
        View bubble = activity.bubbleTabBar.tabsById.get(id);
        ((ViewGroup) bubble).getChildAt(2).performClick();
        idle();
    }

    private void broadcast(String action, UsbDevice device) {
        // Carries the device and a granted permission, as the system would attach them.
        activity.sendBroadcast(new Intent(action).putExtra(UsbManager.EXTRA_DEVICE, device).putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true));
        idle();
    }

    @Test
    public void startPageListsInternalStorageBesideItsTab() {
        start();
        // At start there are two ids: 0 for the start page and 1 for a home tab.
        assertEquals(List.of(0, 1), tabs.getTabIds());
        assertTrue(tabs.getFragments().get(0) instanceof StartStorageFragment);
        assertTrue(tabs.getFragments().get(1) instanceof HomeFragment);
        View card = card(0);
        assertEquals("Internal Storage", text(card, R.id.text_view_storage_name));
        // Only the " free of " wording is checked, because the real sizes depend on the host disk.
        assertTrue(text(card, R.id.textviewSpace).contains(" free of "));
    }

    @Test
    @Config(shadows = TestScreens.SdCardShadow.class)
    public void startPageListsSdCardsAndSticksWithUsedShare() throws Exception {
        // Set before start so the SD card is present when the cards are built.
        TestScreens.SdCardShadow.sd = new File(tmp.newFolder("sd"), "Android/data/x/files");
        File stick = TestScreens.stickDir(tmp);
        StickDevices.attach(RuntimeEnvironment.getApplication());
        start();
        // Three cards: internal storage, the SD card and the stick.
        assertEquals(3, cards().getAdapter().getItemCount());
        assertEquals("SD card", text(card(1), R.id.text_view_storage_name));
        View usb = card(2);
        assertEquals("Test Stick", text(usb, R.id.text_view_storage_name));
        assertTrue(text(usb, R.id.textviewSpace).contains(" free of "));
        // The expected progress is the used share in percent, cut off to an int, e.g. 30 of 120 GB
        // used gives (int)(30*100f/120) = 25.
        long used = stick.getTotalSpace() - stick.getUsableSpace();
        assertEquals((int) (used * 100f / stick.getTotalSpace()), ((ProgressBar) usb.findViewById(R.id.progressBar)).getProgress());
    }

    @Test
    public void startTabHidesViewSearchAndSort() {
        start();
        Menu menu = new MenuBuilder(activity);
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        // Visibility of the items is decided here for the current tab, so preparing the menu is
        // needed before checking it.
        activity.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
        assertFalse(menu.findItem(R.id.action_view).isVisible());
        assertFalse(menu.findItem(R.id.action_search).isVisible());
        assertFalse(menu.findItem(R.id.action_sort).isVisible());
    }

    @Test
    public void settingsAndReportFromTheStartPage() {
        start();
        StartStorageFragment page = (StartStorageFragment) tabs.getFragments().get(0);
        TestScreens.menu(activity, R.id.action_settings);
        SettingsFragment settings = (SettingsFragment) tabs.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SettingsFragment).findFirst().get();
        assertTrue(settings.getView().isShown());
        // Settings sit in the same parent view as the start page they cover.
        assertEquals(settings.getView().getParent(), page.getView().getParent());
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertFalse(settings.isAdded());
        assertTrue(page.getView().isShown());
        TestScreens.menu(activity, R.id.action_report);
        // The feedback screen is started through the application, so its intent shows up on the
        // application's shadow.
        assertEquals(FeedbackActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tappingInternalStorageOpensALabelledSelectedTab() {
        start();
        open(0);
        assertEquals(List.of(0, 1, 2), tabs.getTabIds());
        assertTrue(tabs.getFragments().get(2) instanceof HomeFragment);
        // The new tab is selected both in the pager (position 2) and in the bar.
        assertEquals(2, tabs.viewPager.getCurrentItem());
        assertEquals(3, activity.bubbleTabBar.getChildCount());
        View bubble = activity.bubbleTabBar.getChildAt(2);
        assertTrue(bubble.isSelected());
        assertEquals("Local", ((TextView) ((ViewGroup) bubble).getChildAt(1)).getText().toString());
    }

    @Test
    public void tabIdsAreNotPositionsAfterAnEarlierTabCloses() {
        start();
        open(0);
        open(0);
        open(0);
        // Closing id 2 leaves ids 3 and 4 unchanged, so id 3 now sits at position 2.
        closeTab(2);
        assertEquals(List.of(0, 1, 3, 4), tabs.getTabIds());
        assertEquals(4, tabs.viewPager.getAdapter().getItemCount());
        assertNull(activity.bubbleTabBar.tabsById.get(2));
        assertEquals(4, activity.bubbleTabBar.getChildCount());
        activity.bubbleTabBar.tabsById.get(3).performClick();
        idle();
        // Clicking the bubble for id 3 selects position 2, which shows that the bar maps ids to
        // current positions.
        assertEquals(2, tabs.viewPager.getCurrentItem());
        assertTrue(tabs.getFragments().get(3).isResumed());
    }

    /** Plugs in the stand-in stick and lets the app bind the HTTP server service. */
    private UsbFileHttpServerService plugInStick() throws Exception {
        TestScreens.stickDir(tmp);
        StickDevices.attach(RuntimeEnvironment.getApplication());
        // Built directly and registered as the binder for this component, so the app's bindService
        // connects to this instance.
        UsbFileHttpServerService service = Robolectric.buildService(UsbFileHttpServerService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), UsbFileHttpServerService.class), service.onBind(new Intent()));
        return service;
    }

    @Test
    public void usbTabServesTheStickUntilItCloses() throws Exception {
        UsbFileHttpServerService service = plugInStick();
        start();
        open(1);
        assertEquals(List.of(0, 1, 2), tabs.getTabIds());
        OtgBrowserFragment otg = (OtgBrowserFragment) tabs.getFragments().get(2);
        assertEquals(2, tabs.viewPager.getCurrentItem());
        assertTrue(activity.bubbleTabBar.tabsById.get(2).isSelected());
        // While the tab is open a server controller exists for its file system.
        assertNotNull(tabs.getServerControllers().get(otg.getCurrentFs()));
        // The server starts asynchronously, so its state is polled.
        await(() -> service.getServer() != null && service.getServer().server.isAlive());
        closeTab(2);
        // Closing the tab stops the server and drops its controller.
        assertFalse(service.getServer().server.isAlive());
        assertEquals(List.of(0, 1), tabs.getTabIds());
        assertNull(tabs.getServerControllers().get(otg.getCurrentFs()));
    }

    @Test
    public void aReopenedStickTabCloses() throws Exception {
        UsbFileHttpServerService service = plugInStick();
        // One folder, so the stick's listing has exactly one row to tap.
        new File(System.getProperty("usb.stick.dir"), "Photos").mkdir();
        start();
        open(1);
        OtgBrowserFragment otg = (OtgBrowserFragment) tabs.getFragments().get(2);
        await(() -> otg.viewModel.getFileList().getValue() != null && otg.viewModel.getFileList().getValue().files.size() == 1);
        // Opening the folder replaces the fragment at tab 2, as the next await checks.
        TestScreens.row(otg.binding.mainRecycler, 0).performClick();
        await(() -> tabs.getFragments().get(2) != otg && service.getServer() != null && service.getServer().server.isAlive());
        closeTab(2);
        // Reopening gets id 3 because ids are not reused; that tab must close as well after the
        // first server was stopped.
        open(1);
        closeTab(3);
        assertEquals(List.of(0, 1), tabs.getTabIds());
    }

    @Test
    public void stickEventsRefreshTheCards() throws Exception {
        TestScreens.stickDir(tmp);
        start();
        assertEquals(1, cards().getAdapter().getItemCount());
        // Attached only after start, so the first count is just internal storage.
        UsbDevice device = StickDevices.attach(RuntimeEnvironment.getApplication());
        // The permission broadcast uses the app's own action string and comes before the attach
        // broadcast.
        broadcast("com.android.example.USB_PERMISSION", device);
        broadcast(UsbManager.ACTION_USB_DEVICE_ATTACHED, device);
        assertEquals(2, cards().getAdapter().getItemCount());
        // The child count checks that the list was redrawn, not only that the adapter changed.
        assertEquals(2, cards().getChildCount());
        assertEquals("Test Stick", text(card(1), R.id.text_view_storage_name));
        // Removed from the manager before the detach broadcast, so a fresh query no longer finds
        // the device.
        shadowOf((UsbManager) activity.getSystemService(UsbManager.class)).removeUsbDevice(device);
        broadcast(UsbManager.ACTION_USB_DEVICE_DETACHED, device);
        assertEquals(1, cards().getAdapter().getItemCount());
        assertEquals(1, cards().getChildCount());
    }

    private HomeFragment localTab() throws InterruptedException {
        HomeFragment home = TestScreens.localTab(tabs);
        // Waits until the listing has finished and found at least one file.
        await(() -> home.viewModel.getFolderState().getValue() != null && !home.currentFiles.isEmpty());
        return home;
    }

    @Test
    public void copyShowsThePasteCardAndCancelDropsIt() throws Exception {
        // Gives the root a file so that localTab's wait for a non-empty listing ends and the copy
        // has something to act on.
        new File(TestScreens.storageRoot(), "a.txt").createNewFile();
        start();
        HomeFragment home = localTab();
        home.viewModel.getFolderState().getValue().selectedFiles.add(new File(TestScreens.storageRoot(), "a.txt")); // as a long press does
        // Copy moves the selection into the tab host's shared list and shows the paste card.
        home.binding.copyLayout.performClick();
        View card = activity.findViewById(R.id.paste_layout);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(1, tabs.getSelectedFiles().size());
        activity.findViewById(R.id.cancel_button_layout).performClick();
        // Cancel hides the card with INVISIBLE, not GONE, and empties the shared selection.
        assertEquals(View.INVISIBLE, card.getVisibility());
        assertTrue(tabs.getSelectedFiles().isEmpty());
    }

    @Test
    public void backKeyCancelsTheShownPasteCard() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        start();
        assertTrue(activity.getWindow().getDecorView().isInTouchMode());
        tabs.preparePaste();
        View card = activity.findViewById(R.id.paste_layout);
        // Both halves of a key press are sent, as a hardware back key produces them.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        assertEquals(View.INVISIBLE, card.getVisibility());
        // Back is used up by hiding the paste card, so the activity keeps running.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void createInOneTabRelistsTheOthers() throws Exception {
        start();
        HomeFragment local = localTab();
        open(0);
        HomeFragment second = (HomeFragment) tabs.getFragments().get(2);
        await(() -> second.viewModel.getFolderState().getValue() != null);
        second.binding.addImage.performClick();
        // Picks the folder option in the add dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.constraintLayoutFolder).performClick();
        AlertDialog dialog = TestScreens.nameDialog("made");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        File made = new File(TestScreens.storageRoot(), "made");
        // The first tab relists without any action of its own once the second tab creates the
        // folder.
        await(() -> local.currentFiles.contains(made));
    }

    @Test
    public void reportOpensFeedbackWithEmailAndDeviceInfo() throws Exception {
        start();
        localTab();
        shadowOf(activity).clickMenuItem(R.id.action_report);
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), sent.getComponent().getClassName());
        // Only the presence of an email extra is checked, not its value.
        assertNotNull(sent.getStringExtra("email"));
        assertTrue(sent.getBooleanExtra("with_info", false));
    }
}
