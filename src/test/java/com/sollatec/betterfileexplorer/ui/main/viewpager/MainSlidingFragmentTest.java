package com.sollatec.betterfileexplorer.ui.main.viewpager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.documentfile.provider.DocumentFile;
import androidx.recyclerview.widget.RecyclerView;
import app.home.HomeFragment;
import app.prefs.Prefs;
import app.start.StartStorageFragment;
import com.sollatec.betterfileexplorer.MainActivity;
import com.sollatec.betterfileexplorer.R;
import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The tab host: its start page of storages, opening a storage tab, and the paste card. */
@RunWith(RobolectricTestRunner.class)
public class MainSlidingFragmentTest {
    private MainActivity activity;
    private MainSlidingFragment tabs;

    @Before
    public void start() {
        Prefs.putBoolean(RuntimeEnvironment.getApplication(), "accepted_terms_privacy", true);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        tabs = (MainSlidingFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    private View firstCard() {
        RecyclerView list = activity.findViewById(R.id.recycler_view_storage);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1800);
        return list.getChildAt(0);
    }

    @Test
    public void startPageListsInternalStorageBesideItsTab() {
        assertEquals(List.of(0, 1), tabs.getTabIds());
        assertTrue(tabs.getFragments().get(0) instanceof StartStorageFragment);
        assertTrue(tabs.getFragments().get(1) instanceof HomeFragment);
        View card = firstCard();
        assertEquals("Internal Storage", ((TextView) card.findViewById(R.id.text_view_storage_name)).getText().toString());
        assertTrue(((TextView) card.findViewById(R.id.textviewSpace)).getText().toString().contains(" free of "));
    }

    @Test
    public void tappingAStorageCardOpensItInANewTab() {
        firstCard().findViewById(R.id.storageCardView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(0, 1, 2), tabs.getTabIds());
        assertTrue(tabs.getFragments().get(2) instanceof HomeFragment);
        assertEquals(2, tabs.viewPager.getCurrentItem());
        assertEquals(3, activity.bubbleTabBar.getChildCount());
    }

    @Test
    public void cancelOnThePasteCardDropsTheCopiedFiles() {
        Set<DocumentFile> copied = new HashSet<>(List.of(DocumentFile.fromFile(new File("a.txt"))));
        tabs.preparePaste();
        tabs.setFiles(copied);
        View card = activity.findViewById(R.id.paste_layout);
        assertEquals(View.VISIBLE, card.getVisibility());
        activity.findViewById(R.id.cancel_button_layout).performClick();
        assertEquals(View.INVISIBLE, card.getVisibility());
        assertTrue(tabs.getSelectedFiles().isEmpty());
    }
}
