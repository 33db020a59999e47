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
    public TabSelectedListener n;
    // told the id of a tab whose close button is tapped
    public OnBubbleCloseClickListener m;
    // the tab views by tab id
    public final HashMap<Integer, BubbleTab> v = new HashMap<>();
    // the selected tab
    public BubbleTab w;

    public BubbleTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addBubble(BubbleTabItem item) {
        BubbleTab tab = new BubbleTab(getContext(), item);
        tab.setOnClickListener(new TabClickListener(this, item.id));
        v.put(item.id, tab);
        addView(tab);
        if (item.getSelected()) {
            b(getChildCount() - 1);
        }
    }

    public void a(BubbleTabItem item) {
        addBubble(item);
    }

    /**
     * Selects the tab at this position.
     */
    public void b(int position) {
        if (w != null) {
            w.setSelected(false);
        }
        w = (BubbleTab) getChildAt(position);
        w.setSelected(true);
    }

    /**
     * The selected tab follows the pager's page.
     */
    public void setupBubbleTabBar(ViewPager2 viewPager) {
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                b(position);
            }
        });
    }
}
