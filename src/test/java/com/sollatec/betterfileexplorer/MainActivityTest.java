package com.sollatec.betterfileexplorer;

import static app.TestScreens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.FragmentManager;
import androidx.preference.ListPreference;
import app.TestScreens;
import app.onboarding.TermsFragment;
import app.prefs.Prefs;
import app.settings.SettingsFragment;
import com.sollatec.betterfileexplorer.ui.main.viewpager.MainSlidingFragment;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The terms screen, the main screen and settings, through MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private File config;

    @Before
    public void useConfigFile() {
        config = new File(tmp.getRoot(), "remote-config.properties");
        System.setProperty("remoteconfig.file", config.getPath());
    }

    @After
    public void resetNightMode() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    private void writeConfig() throws Exception {
        Files.writeString(config.toPath(), "terms=The terms\nprivacy_policy=The privacy policy\n");
    }

    private MainActivity start(boolean accepted) {
        return TestScreens.launch(accepted).get();
    }

    @Test
    public void freshStartShowsTermsWithoutTabBar() {
        MainActivity activity = start(false);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof TermsFragment);
        assertEquals(View.GONE, activity.bubbleTabBar.getVisibility());
    }

    @Test
    public void acceptedStartShowsMainScreen() {
        MainActivity activity = start(true);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof MainSlidingFragment);
        assertEquals(View.VISIBLE, activity.bubbleTabBar.getVisibility());
        assertTrue(activity.bubbleTabBar.getChildAt(0).isSelected());
    }

    @Test
    public void fetchedTextsShowAndAcceptEnables() throws Exception {
        writeConfig();
        MainActivity activity = start(false);
        assertEquals("The terms", ((TextView) activity.findViewById(R.id.fullscreen_content)).getText().toString());
        assertEquals("The privacy policy", ((TextView) activity.findViewById(R.id.consent_textview)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.progressBarLoadingTerms).getVisibility());
        assertTrue(activity.findViewById(R.id.accept_terms_privacy).isEnabled());
    }

    @Test
    public void failedFetchKeepsAcceptDisabledAndRetries() throws Exception {
        MainActivity activity = start(false);
        View accept = activity.findViewById(R.id.accept_terms_privacy);
        assertFalse(accept.isEnabled());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBarLoadingTerms).getVisibility());
        writeConfig();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(accept.isEnabled());
    }

    @Test
    public void acceptSavesFlagAndStartsMainActivity() throws Exception {
        writeConfig();
        MainActivity activity = start(false);
        activity.findViewById(R.id.accept_terms_privacy).performClick();
        assertTrue(Prefs.getBoolean(activity, "accepted_terms_privacy", false));
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private SettingsFragment openSettings(MainActivity activity) {
        SettingsFragment settings = new SettingsFragment();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_container, settings).addToBackStack("settings").commit();
        idle();
        return settings;
    }

    @Test
    public void choosingDarkSetsNightMode() {
        SettingsFragment settings = openSettings(start(true));
        ((ListPreference) settings.findPreference("theme_setting")).setValue("Dark");
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void backArrowLeavesSettings() {
        MainActivity activity = start(true);
        openSettings(activity);
        ViewGroup toolbar = activity.findViewById(R.id.settings_toolbar);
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
