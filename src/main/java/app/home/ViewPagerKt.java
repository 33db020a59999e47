package app.home;

import com.sollatec.betterfileexplorer.ui.main.viewpager.MainSlidingFragment;

import java.util.LinkedHashMap;
import java.util.Objects;

public class ViewPagerKt {

    /**
     * The map is keyed by tab id, so the current position is turned into its tab id first. Throws
     * NullPointerException with message when nothing is stored.
     */
    public static Object getCurrentItemOrThrow(MainSlidingFragment fragment,
                                               LinkedHashMap fragments,
                                               String message) {

        return Objects.requireNonNull(fragments.get(fragment.getTabIds().get(fragment.getViewPager().getCurrentItem())), message);
    }
}
