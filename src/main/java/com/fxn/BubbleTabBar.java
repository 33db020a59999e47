package com.fxn;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import java.util.HashMap;

import app.home.listener.BubbleTab;
import app.home.listener.TabClickListener;
import app.home.listener.OnBubbleCloseClickListener;
import app.home.listener.TabSelectedListener;
import tabs.BubbleTabItem;

/**
 * The project's own tab bar: tabs are added, selected, closed and removed at run time.
 */
public class BubbleTabBar extends LinearLayout {
    // told the id of a tapped tab
    public TabSelectedListener onTabSelectedListener;
    // told the id of a tab whose close button is tapped
    public OnBubbleCloseClickListener onBubbleCloseClickListener;
    // the tab views by tab id
    public final HashMap<Integer, BubbleTab> tabsById = new HashMap<>();
    // the selected tab
    public BubbleTab selectedTab;

    public BubbleTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addBubble(BubbleTabItem item) {
        BubbleTab tab = new BubbleTab(getContext(), item);
        tab.setOnClickListener(new TabClickListener(this, item.id));
        tabsById.put(item.id, tab);
        addView(tab);
        if (item.getSelected()) {
            selectTab(getChildCount() - 1);
        }
    }

    /**
     * Selects the tab at this position.
     */
    public void selectTab(int position) {
        if (selectedTab != null) {
            selectedTab.setSelected(false);
        }
        selectedTab = (BubbleTab) getChildAt(position);
        selectedTab.setSelected(true);
    }

    /**
     * The selected tab follows the pager's page.
     */
    public void setupBubbleTabBar(ViewPager2 viewPager) {
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
    }
}
