package com.melnetro.zenvevel.eventbus;

import com.melnetro.zenvevel.data.MediaInfo;
import java.util.List;

/**
 * More media were loaded: all items so far and the page.
 */
public class LoadMorePhotoEvent {

    public List<MediaInfo> mImageInfos;
    public int mPage;

    public LoadMorePhotoEvent(List<MediaInfo> mImageInfos, int mPage) {
        this.mImageInfos = mImageInfos;
        this.mPage = mPage;
    }
}
