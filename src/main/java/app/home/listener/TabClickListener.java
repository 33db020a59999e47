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
        // On the first click no tab is recorded yet, so only the record and callback run.
        if (bar.w != null) {
            // Clicking the recorded tab again skips the toggle but still reports its position.
            if (bar.w.getId() != id) {
                BubbleTab tab = (BubbleTab) view;
                tab.setSelected(!tab.isSelected());
                BubbleTab selectedView = bar.w;
                selectedView.setSelected(false);
            }
        }
        bar.w = (BubbleTab) view;
        TabSelectedListener listener = bar.n;
        if (listener != null) {
            listener.onTabSelected(pos);
        }
    }

    public TabClickListener(BubbleTabBar bubbleTabBar, int index) {
        this.tabBar = bubbleTabBar;
        this.index = index;
    }
}
