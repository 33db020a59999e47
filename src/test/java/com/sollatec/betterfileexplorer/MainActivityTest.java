/*
 * Exercises MainActivity under Robolectric across its first-run and main flows: the terms screen
 * fed by remote texts, the main tab screen, settings and night mode. Before each test the system
 * property "remoteconfig.file" points at a file in a fresh temporary folder. Tests that need the
 * texts write that file, and the others leave it absent so the fetch fails. The default night mode
 * is static AppCompatDelegate state, so it is reset after every test. Fragment transactions and
 * clicks are followed by idle() before asserting.
 */
package com.sollatec.betterfileexplorer;

import static app.TestScreens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.fragment.app.FragmentManager;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceManager;
import app.TestScreens;
import app.onboarding.TermsFragment;
import app.prefs.Prefs;
import app.settings.SettingsFragment;
import com.sollatec.betterfileexplorer.ui.main.viewpager.MainSlidingFragment;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The terms screen, the main screen and settings, through MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * A new folder is made for each test and deleted afterward, so every test gets its own config
     * path.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Path of the remote config; the file exists only once writeConfig has run.
     */
    private File config;

    @Before
    public void useConfigFile() {
        config = new File(tmp.getRoot(), "remote-config.properties");
        // Set in @Before so the property is in place before any test launches the activity.
        System.setProperty("remoteconfig.file", config.getPath());
    }

    @After
    public void resetNightMode() {
        // The default night mode is process-wide, so without this reset a test choosing Dark would
        // make later tests start in night mode.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    private void writeConfig() throws Exception {
        // The keys terms and privacy_policy; fetchedTextsShowAndAcceptEnables compares the shown
        // texts to exactly these values.
        Files.writeString(config.toPath(), "terms=The terms\nprivacy_policy=The privacy policy\n");
    }

    /**
     * The flag goes to TestScreens.launch; tests pass false to reach the terms screen and true for
     * the main screen.
     */
    private MainActivity start(boolean accepted) {
        return TestScreens.launch(accepted).get();
    }

    @Test
    public void freshStartShowsTermsWithoutTabBar() {
        MainActivity activity = start(false);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof TermsFragment);
        assertEquals(View.GONE, activity.bubbleTabBar.getVisibility());
        Menu menu = new MenuBuilder(activity);
        // A false return means no options menu is shown, and the menu stays empty, so no action is
        // reachable before acceptance.
        assertFalse(activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu));
        assertEquals(0, menu.size());
    }

    @Test
    public void manifestDeclaresTheStoragePermissionsTheCodeChecks() throws Exception {
        String[] requested = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        // containsAll checks presence only, so extra permissions in the manifest still pass.
        assertTrue(Arrays.asList(requested).containsAll(List.of(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.MANAGE_EXTERNAL_STORAGE)));
    }

    @Test
    public void acceptedStartShowsMainScreen() {
        MainActivity activity = start(true);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof MainSlidingFragment);
        assertEquals(View.VISIBLE, activity.bubbleTabBar.getVisibility());
        // The bubble at position 0 starts selected.
        assertTrue(activity.bubbleTabBar.getChildAt(0).isSelected());
    }

    @Test
    public void fetchedTextsShowAndAcceptEnables() throws Exception {
        // Written before launch so that the first fetch already succeeds.
        writeConfig();
        MainActivity activity = start(false);
        assertEquals("The terms", ((TextView) activity.findViewById(R.id.fullscreen_content)).getText().toString());
        assertEquals("The privacy policy", ((TextView) activity.findViewById(R.id.consent_textview)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.progressBarLoadingTerms).getVisibility());
        assertTrue(activity.findViewById(R.id.accept_terms_privacy).isEnabled());
    }

    @Test
    public void failedFetchKeepsAcceptDisabledAndRetries() throws Exception {
        // No config file exists yet, so the first fetch fails and accept stays off.
        MainActivity activity = start(false);
        View accept = activity.findViewById(R.id.accept_terms_privacy);
        assertFalse(accept.isEnabled());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBarLoadingTerms).getVisibility());
        writeConfig();
        // Advancing the looper clock by 2 s lets a scheduled retry run, and it now finds the file;
        // this passes only if the retry comes within those 2 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(accept.isEnabled());
    }

    @Test
    public void pendingRetryDoesNothingOnceTheActivityIsGone() {
        ActivityController<MainActivity> controller = TestScreens.launch(false);
        // Back on the terms screen finishes the activity.
        controller.get().getOnBackPressedDispatcher().onBackPressed();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        // Runs the clock 5 s past destroy so that any pending retry fires on a dead activity;
        // there is no assertion, so the test fails only if that callback throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    @Test
    public void acceptSavesFlagAndStartsMainActivity() throws Exception {
        writeConfig();
        MainActivity activity = start(false);
        // Accept is enabled only once the texts have loaded, which is why writeConfig runs first.
        activity.findViewById(R.id.accept_terms_privacy).performClick();
        assertTrue(Prefs.getBoolean(activity, "accepted_terms_privacy", false));
        assertTrue(activity.isFinishing());
        // Accepting finishes this instance and starts a new MainActivity, which then reads the
        // saved flag.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private SettingsFragment openSettings(MainActivity activity) {
        SettingsFragment settings = new SettingsFragment();
        // Put on the back stack so that the toolbar's back arrow has an entry to pop.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_container, settings).addToBackStack("settings").commit();
        // commit() only queues the transaction; idle() runs it so the fragment has views when it
        // is returned.
        idle();
        return settings;
    }

    private static boolean night(MainActivity activity) {
        // uiMode packs several fields; masking keeps only the night bits, so the type bits cannot
        // change the comparison.
        return (activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    @Test
    public void darkFromSettingsAndTurningKeepTheRunningTabs() {
        ActivityController<MainActivity> controller = TestScreens.launch(true);
        MainActivity activity = controller.get();
        MainSlidingFragment tabs = TestScreens.tabs(activity);
        TestScreens.localTab(tabs);
        TestScreens.menu(activity, R.id.action_settings);
        // Settings opened from the menu live in the tab host's child fragment manager, not in
        // main_container.
        SettingsFragment settings = (SettingsFragment) tabs.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SettingsFragment).findFirst().get();
        ((ListPreference) settings.findPreference("theme_setting")).setValue("Dark");
        idle();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertTrue(night(activity));
        // "+land" adds landscape to the current qualifiers, and configurationChange then delivers
        // that change to the activity.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        idle();
        // The activity handles the change itself, so the same tab host, its tab ids and the
        // resumed settings page survive the rotation.
        assertFalse(activity.isDestroyed());
        assertSame(tabs, TestScreens.tabs(activity));
        assertEquals(List.of(0, 1), tabs.getTabIds());
        assertTrue(settings.isResumed());
    }

    @Test
    public void savedDarkIsAppliedAtTheNextStart() {
        // commit() writes synchronously, so the value is stored before the launch reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("theme_setting", "Dark").commit();
        MainActivity activity = start(true);
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertTrue(night(activity));
    }

    @Test
    public void backArrowLeavesSettings() {
        MainActivity activity = start(true);
        openSettings(activity);
        ViewGroup toolbar = activity.findViewById(R.id.settings_toolbar);
        // Clicking every ImageButton reaches the navigation arrow without depending on its child
        // index.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        idle();
        FragmentManager fragments = activity.getSupportFragmentManager();
        assertTrue(fragments.findFragmentById(R.id.main_container) instanceof MainSlidingFragment);
    }
}
