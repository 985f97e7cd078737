/*
 * Supplies one AvatarItemFragment per AvatarInfo to a ViewPager2. Its item ids carry a generation
 * counter that fillData increments. After a refill every old id is unknown, so the pager replaces
 * all fragments instead of reusing ones built from the previous list.
 */
package com.melnetro.zenvevel.ui.mine;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.melnetro.zenvevel.data.AvatarInfo;
import com.melnetro.zenvevel.ui.mine.avatar.AvatarItemFragment;

import java.util.ArrayList;
import java.util.List;

import melnetro.basecode.utils.LogUtil;

public class PersonalAvatarAdapter extends FragmentStateAdapter {
    private List<AvatarInfo> mMediaInfos = new ArrayList<>();

    private boolean isInReview = false;

    private long mGeneration = 0;

    public PersonalAvatarAdapter(FragmentActivity fm, List<AvatarInfo> mediaInfos) {
        super(fm);
        mMediaInfos.addAll(mediaInfos);
    }

    public void fillData(List<AvatarInfo> mediaInfos, boolean isInReview) {
        this.isInReview = isInReview;
        if (mediaInfos != null && mediaInfos.size() > 0) {
            LogUtil.e("个人信息：" + mediaInfos.get(0).photoUrl);
        }
        mMediaInfos.clear();
        mMediaInfos.addAll(mediaInfos);
        mGeneration++;
        notifyDataSetChanged();
    }

    @Override
    public Fragment createFragment(int position) {

        AvatarInfo info = mMediaInfos.get(position);
        // Each info is given its own position before the fragment is made from it.
        info.position = position;
        return AvatarItemFragment.newInstance(info, isInReview);
    }

    @Override
    public int getItemCount() {
        return mMediaInfos.size();
    }

    @Override
    public long getItemId(int position) {
        // The generation goes in the high 32 bits and the position in the low bits. For example,
        // generation 2 and position 3 give 2^33 + 3 = 8589934595.
        return (mGeneration << 32) | (position & 0xFFFFFFFFL);
    }

    @Override
    public boolean containsItem(long itemId) {
        // Matches only ids from the current generation whose position is still within the list.
        return (itemId >>> 32) == mGeneration && (itemId & 0xFFFFFFFFL) < mMediaInfos.size();
    }
}
