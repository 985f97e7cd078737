/*
 * Gives a view pager a single page: the moments list for one user, built from that user's talk id
 * when the pager asks for it.
 */
package com.melnetro.zenvevel.ui.mine.circle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.ui.circle.CircleListFragment;

/**
 * One page: the moments this user published.
 */
public class MyCircleFragmentPagerAdapter extends FragmentPagerAdapter {

    private final UserInfo mUserInfo;

    public MyCircleFragmentPagerAdapter(UserInfo userInfo, FragmentManager fm) {
        // With this behavior, only the page currently shown is moved to the resumed state.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mUserInfo = userInfo;
    }

    @Override
    public Fragment getItem(int position) {
        // The position is ignored because there is only one page, and a null user passes a null
        // talk id.
        return CircleListFragment.getOneselfInstance(mUserInfo == null ? null : mUserInfo.getTalkId());
    }

    @Override
    public int getCount() {
        return 1;
    }
}
