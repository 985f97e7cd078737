/*
 * Supplies the two pages of the earnings pager; only the visible page is resumed and the other
 * stays at most started.
 */
package com.melnetro.zenvevel.ui.mine.wallet.income.detail;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Page 0: pink-diamond earnings; page 1: blue-diamond earnings.
 */
public class IncomeDetailFragmentAdapter extends FragmentPagerAdapter {

    public IncomeDetailFragmentAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        // Maps page index to diamond type: 0 gives 1, any other position gives 2.
        return IncomeDetailFragment.newInstance(position == 0 ? 1 : 2);
    }

    @Override
    public int getCount() {
        return 2;
    }
}
