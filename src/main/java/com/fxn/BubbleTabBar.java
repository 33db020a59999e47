package com.fxn;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import java.util.HashMap;

import app.home.listener.BubbleTab;
import app.home.listener.TabClickListener;
import g3.e_2;
import g3.f_2;
import i3.a_2;

/**
 * The project's own tab bar: tabs are added, selected, closed and removed at run time.
 */
public class BubbleTabBar extends LinearLayout {
    // told the id of a tapped tab
    public e_2 n;
    // told the id of a tab whose close button is tapped
    public f_2 m;
    // the tab views by tab id
    public final HashMap<Integer, BubbleTab> v = new HashMap<>();
    // the selected tab
    public BubbleTab w;

    public BubbleTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addBubble(a_2 item) {
        BubbleTab tab = new BubbleTab(getContext(), item);
        tab.setOnClickListener(new TabClickListener(this, item.a_5));
        v.put(item.a_5, tab);
        addView(tab);
        if (item.getSelected()) {
            b(getChildCount() - 1);
        }
    }

    public void a(a_2 item) {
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
