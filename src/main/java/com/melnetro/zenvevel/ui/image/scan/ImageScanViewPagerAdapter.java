/*
 * Supplies a view pager with one ImageScanItemFragment per ImageInfo, each built on demand from
 * the list entry at the page's position.
 */
package com.melnetro.zenvevel.ui.image.scan;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.melnetro.zenvevel.data.ImageInfo;

import java.util.List;

/**
 * One page per image of a moment.
 */
public class ImageScanViewPagerAdapter extends FragmentStatePagerAdapter {

    private final List<ImageInfo> mImageInfos;

    public ImageScanViewPagerAdapter(FragmentManager fm, List<ImageInfo> imageInfos) {
        // Only the page on screen is resumed; neighbouring fragments the pager keeps alive stay at
        // started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mImageInfos = imageInfos;
    }

    @Override
    public Fragment getItem(int position) {
        return ImageScanItemFragment.newInstance(mImageInfos.get(position));
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the pager never asks getItem for a page.
        return mImageInfos == null ? 0 : mImageInfos.size();
    }
}
