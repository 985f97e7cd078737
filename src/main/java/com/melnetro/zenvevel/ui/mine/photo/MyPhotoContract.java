package com.melnetro.zenvevel.ui.mine.photo;

import com.melnetro.zenvevel.data.MediaInfo;
import com.melnetro.zenvevel.mvp.IBaseView;
import java.util.List;

/**
 * The photos and videos of a user's album, a page at a time.
 */
public interface MyPhotoContract {

    interface MyPhotoView extends IBaseView {

        void showPhotoList(List<MediaInfo> items, int currentPage, int total);
    }

    interface IMyPhoto {

        void queryPhotoList(int page, String talkId);
    }
}
