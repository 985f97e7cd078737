/*
 * Backs the home tabs' pager. Each position gets a new HomeContentFragment, and its title, from
 * the HomeTabInfo at that index.
 */
package com.melnetro.zenvevel.ui.main.home;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.melnetro.zenvevel.data.HomeTabInfo;
import com.melnetro.zenvevel.utils.HomeTabUtil;

import java.util.List;

/** One HomeContentFragment per home tab. Registers its tabs with HomeTabUtil, so positions match. */
public class HomeContentViewPagerAdapter extends FragmentStatePagerAdapter {
    private final List<HomeTabInfo> mTabInfos;

    public HomeContentViewPagerAdapter(FragmentManager fm, List<HomeTabInfo> tabInfos) {
        // Only the page on screen is resumed; the other fragments the pager keeps stay at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mTabInfos = tabInfos;
        HomeTabUtil.setHomeTabInfos(tabInfos);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return HomeContentFragment.newInstance(mTabInfos.get(position));
    }

    @Override
    public int getCount() {
        // The list must not be null; unlike the image adapter, there is no null check here.
        return mTabInfos.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Uses the same entry as getItem, so a page and its title always match.
        return mTabInfos.get(position).getTitle();
    }
}
