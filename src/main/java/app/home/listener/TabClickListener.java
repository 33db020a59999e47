/*
 * Handles a click on the tab at a fixed index of a BubbleTabBar. The clicked view becomes the
 * bar's selected tab, and the bar's listener is told the index.
 */
package app.home.listener;

import android.view.View;

import com.fxn.BubbleTabBar;

public final class TabClickListener implements View.OnClickListener {
    public final BubbleTabBar tabBar;
    public final int index;

    @Override
    public final void onClick(View view) {
        BubbleTabBar bar = tabBar;
        int pos = index;
        int id = view.getId();
        // On the first click no tab is selected yet, so no selection state is changed.
        if (bar.selectedTab != null) {
            if (bar.selectedTab.getId() != id) {
                BubbleTab tab = (BubbleTab) view;
                // The clicked tab's selection is toggled and the previous tab's selection is
                // cleared.
                tab.setSelected(!tab.isSelected());
                BubbleTab selectedView = bar.selectedTab;
                selectedView.setSelected(false);
            }
        }
        bar.selectedTab = (BubbleTab) view;
        TabSelectedListener listener = bar.onTabSelectedListener;
        if (listener != null) {
            listener.onTabSelected(pos);
        }
    }

    public TabClickListener(BubbleTabBar bubbleTabBar, int index) {
        this.tabBar = bubbleTabBar;
        this.index = index;
    }
}
