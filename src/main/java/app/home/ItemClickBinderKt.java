/*
 * Sets a FragmentActionClickListener for fragment and position as the layout's click listener,
 * replacing any earlier one.
 */
package app.home;

import android.widget.LinearLayout;

public final class ItemClickBinderKt {
    public static void bindItemClick(HomeFragment fragment, int position, LinearLayout layout) {
        layout.setOnClickListener(new FragmentActionClickListener(fragment, position));
    }
}
