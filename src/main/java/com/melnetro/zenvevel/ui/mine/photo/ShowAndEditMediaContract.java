/*
 * Adds album editing to the paged-album contract. The view gets callbacks for both delete modes,
 * finished uploads and refresh. The presenter gets both delete modes, each with or without an
 * owner talk ID, plus upload of one video or a list of images.
 */
package com.melnetro.zenvevel.ui.mine.photo;

import com.melnetro.zenvevel.data.DeleteMediaInfo;
import com.melnetro.zenvevel.data.ImageInfo;
import com.melnetro.zenvevel.data.MediaInfo;
import com.melnetro.zenvevel.data.VideoInfo;
import java.util.List;

/**
 * Showing and editing one's album: adding photos or a video, deleting some or all but some.
 */
public interface ShowAndEditMediaContract {

    interface ShowAndEditMediaView extends MyPhotoContract.MyPhotoView {

        void deleteMediaSuccess(List<DeleteMediaInfo> deleteIDList);

        /**
         * The list holds the media that were kept; everything else in the album was deleted.
         */
        void deleteMediaWithoutIDSuccess(List<DeleteMediaInfo> withoutIDs);

        void onUploadFileSucceed(List<MediaInfo> mediaInfoList);

        void onRefresh();
    }

    interface IShowAndEditMedia extends MyPhotoContract.IMyPhoto {

        void deleteMedia(String talkId, List<DeleteMediaInfo> ids);

        void deleteMedia(List<DeleteMediaInfo> ids);

        void deleteMediaWithoutID(List<DeleteMediaInfo> ids);

        void deleteMediaWithoutID(String talkId, List<DeleteMediaInfo> ids);

        void uploadFile(VideoInfo videoInfo);

        void uploadFile(List<ImageInfo> imageInfos);
    }
}
