package com.melnetro.zenvevel.utils;

import android.text.TextUtils;

import com.melnetro.zenvevel.data.CommentInfo;
import com.melnetro.zenvevel.data.ImageInfo;
import com.melnetro.zenvevel.data.MomentInfo;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.data.VideoInfo;

import java.util.List;

/**
 * Helpers of moments: the picture that stands for a moment, and keeping a user's own moments and
 * comments showing the user's current name and avatar.
 */
public class MomentUtil {

    /**
     * The first image (its thumbnail if it has one) or the video's cover; null for a text moment.
     */
    public static String getMomentThumbnailUrl(MomentInfo momentInfo) {
        if (momentInfo == null) {
            return null;
        }
        List<ImageInfo> images = momentInfo.getImages();
        if (images != null && !images.isEmpty() && images.get(0) != null) {
            ImageInfo image = images.get(0);
            return TextUtils.isEmpty(image.getThumbnail()) ? image.getUrl() : image.getThumbnail();
        }
        VideoInfo video = momentInfo.getVideo();
        if (video != null) {
            return video.getThumbnail();
        }
        return null;
    }

    /**
     * The moments of this user take the user's current name and avatar (they may have changed
     * since the moment was posted).
     */
    public static void syncMomentAvatarNickName(List<MomentInfo> momentInfos, UserInfo userInfo) {
        if (momentInfos == null || userInfo == null || TextUtils.isEmpty(userInfo.getTalkId())) {
            return;
        }
        for (MomentInfo momentInfo : momentInfos) {
            if (momentInfo != null && userInfo.getTalkId().equals(momentInfo.getTalkId())) {
                if (!TextUtils.isEmpty(userInfo.getName())) momentInfo.setName(userInfo.getName());
                if (!TextUtils.isEmpty(userInfo.getHeadPortrait())) momentInfo.setHeadPortrait(userInfo.getHeadPortrait());
            }
        }
    }

    /**
     * The comments of this user take the user's current name and avatar.
     */
    public static void syncCommentAvatarNickName(List<CommentInfo> commentInfos, UserInfo userInfo) {
        if (commentInfos == null || userInfo == null || TextUtils.isEmpty(userInfo.getTalkId())) {
            return;
        }
        for (CommentInfo commentInfo : commentInfos) {
            if (commentInfo != null && userInfo.getTalkId().equals(commentInfo.getTalkId())) {
                if (!TextUtils.isEmpty(userInfo.getName())) commentInfo.setName(userInfo.getName());
                if (!TextUtils.isEmpty(userInfo.getHeadPortrait())) commentInfo.setHeadPortrait(userInfo.getHeadPortrait());
            }
        }
    }
}
