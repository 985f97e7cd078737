/*
 * Styles tab titles by selection: the constructor styles the tabs already in the layout, and the
 * callbacks restyle a tab as it is selected or unselected. Sizes are in sp, and the listener must
 * be added to the TabLayout by its caller to follow later changes.
 */
package com.melnetro.zenvevel.utils;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

/** Shows the selected tab's title bold and larger, the others plain. */
public class TabSelectedChangeTextSizeStyleListener implements TabLayout.OnTabSelectedListener {
    private static final float SELECTED_SIZE = 18f;
    private static final float NORMAL_SIZE = 15f;

    public TabSelectedChangeTextSizeStyleListener(TabLayout tabLayout) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                style(tab, tab.isSelected());
            }
        }
    }

    private void style(TabLayout.Tab tab, boolean selected) {
        // A custom view is searched when the tab has one, otherwise the tab's own view.
        TextView tv = findText(tab.getCustomView() != null ? tab.getCustomView() : tab.view);
        if (tv != null) {
            tv.setTextSize(selected ? SELECTED_SIZE : NORMAL_SIZE);
            tv.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }

    /**
     * Searches depth-first and returns the first TextView, so in a view with several texts only
     * the first is styled.
     */
    private TextView findText(View v) {
        if (v instanceof TextView) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = findText(g.getChildAt(i));
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        style(tab, true);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        style(tab, false);
    }

    /**
     * A reselected tab keeps its selected style.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
