/*
 * Builds a row of equal-width text tabs from a list of titles and keeps the highlighted tab in
 * step with a ViewPager in both directions. A tab click moves the pager. The pager's page-selected
 * callback and direct calls both go through select, which marks one tab as selected and colours it
 * while greying the rest. Call setTitles before setViewPager, because select only affects tabs
 * that already exist.
 */
package com.melnetro.zenvevel.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab per title over a ViewPager: a tap shows its page, a swipe selects its tab.
 */
public class IncomeDetailIndicator extends LinearLayout {

    private final List<TextView> mTabs = new ArrayList<>();
    private ViewPager mViewPager;

    public IncomeDetailIndicator(Context context) {
        this(context, null);
    }

    public IncomeDetailIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTitles(List<String> titles) {
        removeAllViews();
        mTabs.clear();
        for (int i = 0; i < titles.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            // Selects the tab directly as well, so it highlights even when no pager is set or the
            // pager is already on that page.
            tab.setOnClickListener(v -> {
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(index);
                }
                select(index);
            });
            // Zero width with weight 1, so the titles share the row equally.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            mTabs.add(tab);
        }
    }

    public void setViewPager(ViewPager viewPager, int position) {
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Also selects directly, because setting the page the pager is already on (e.g. 0 on a
        // fresh pager) fires no page-selected event.
        viewPager.setCurrentItem(position);
        select(position);
    }

    private void select(int index) {
        for (int i = 0; i < mTabs.size(); i++) {
            mTabs.get(i).setSelected(i == index);
            // The selected tab gets the accent colour and the others grey; both colours are parsed
            // on every call.
            mTabs.get(i).setTextColor(i == index ? Color.parseColor("#FF6A3DE8") : Color.parseColor("#FF999999"));
        }
    }
}
