package app.home;

import com.sollatec.betterfileexplorer.ui.main.viewpager.MainSlidingFragment;

import java.util.LinkedHashMap;
import java.util.Objects;

public class ViewPagerKt {

    /**
     * Keys must be Integer, since the boxed current index is the lookup key. Throws
     * NullPointerException with message when nothing is stored.
     */
    public static Object getCurrentItemOrThrow(MainSlidingFragment fragment,
                                               LinkedHashMap fragments,
                                               String message) {

        return Objects.requireNonNull(fragments.get(fragment.getViewPager().getCurrentItem()), message);
    }
}
