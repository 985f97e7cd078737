/*
 * Builds the two present-record tabs. Each page is a new MyPresentRecordFragment whose flag is
 * true only at position 0. Only the tab on screen is resumed.
 */
package com.melnetro.zenvevel.ui.mine.present;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.melnetro.zenvevel.ui.mine.present.record.MyPresentRecordFragment;

/**
 * Page 0: presents received; page 1: presents given.
 */
public class MyPresentViewPagerAdapter extends FragmentPagerAdapter {

    public MyPresentViewPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        return MyPresentRecordFragment.newInstance(position == 0);
    }

    @Override
    public int getCount() {
        return 2;
    }
}
