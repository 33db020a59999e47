package app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.home.HomeFragment;
import app.prefs.Prefs;
import com.google.android.material.textfield.TextInputLayout;
import com.sollatec.betterfileexplorer.MainActivity;
import com.sollatec.betterfileexplorer.R;
import com.sollatec.betterfileexplorer.ui.main.viewpager.MainSlidingFragment;
import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;

/** Steps the screen tests share: starting MainActivity, running the main looper, the storage root, tabs and the USB stick. */
public final class TestScreens {
    private TestScreens() {
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper every 20 ms, at most this many times, until the condition holds; runs it once more and asserts it. */
    public static void waitFor(int tries, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < tries && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        idle();
        assertTrue(condition.getAsBoolean());
    }

    /** Starts MainActivity, with the terms accepted beforehand or not, and runs what it posted. */
    public static ActivityController<MainActivity> launch(boolean accepted) {
        if (accepted) {
            Prefs.putBoolean(RuntimeEnvironment.getApplication(), "accepted_terms_privacy", true);
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    public static MainSlidingFragment tabs(MainActivity activity) {
        return (MainSlidingFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T shownTab(MainSlidingFragment tabs) {
        return (T) tabs.getFragments().get(tabs.getTabIds().get(tabs.viewPager.getCurrentItem()));
    }

    /** Shows the internal-storage tab, the one after the start page, and returns it. */
    public static HomeFragment localTab(MainSlidingFragment tabs) {
        tabs.viewPager.setCurrentItem(1, false);
        idle();
        return shownTab(tabs);
    }

    /** The internal-storage root the app lists, in which the tests make their folders. */
    public static File storageRoot() {
        String path = RuntimeEnvironment.getApplication().getExternalFilesDirs(null)[0].getAbsolutePath();
        return new File(path.substring(0, path.indexOf("Android/data")));
    }

    /** Makes the folder the stand-in USB stick holds (usb.StickDevices.attach plugs it in); tests clear usb.stick.dir after. */
    public static File stickDir(TemporaryFolder tmp) throws IOException {
        File stick = tmp.newFolder("STICK");
        System.setProperty("usb.stick.dir", stick.getPath());
        return stick;
    }

    /** Taps the storage card at this position of the start page. */
    public static void tapCard(MainActivity activity, int position) {
        RecyclerView cards = activity.findViewById(R.id.recycler_view_storage);
        cards.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.storageCardView).performClick();
    }

    /** The row of a list at a position, scrolled into view. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Chooses an options-menu item as the activity's menu shows it. */
    public static void menu(Activity activity, int id) {
        MenuBuilder menu = new MenuBuilder(activity);
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        activity.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(id));
        idle();
    }

    /** The name dialog on screen, with the name typed in. */
    public static AlertDialog nameDialog(String name) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextInputLayout) dialog.findViewById(R.id.textInputName)).getEditText().setText(name);
        return dialog;
    }

    /** The system reports an SD card besides the primary volume: its external-files folder is {@code sd}. */
    @Implements(className = "android.app.ContextImpl")
    public static class SdCardShadow extends ShadowContextImpl {
        public static File sd;

        @Implementation
        protected File[] getExternalFilesDirs(String type) {
            return new File[] {super.getExternalFilesDirs(type)[0], sd};
        }
    }
}
