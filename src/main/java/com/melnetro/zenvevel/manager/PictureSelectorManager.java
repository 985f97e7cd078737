package com.melnetro.zenvevel.manager;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.utils.SdkVersionUtils;
import com.melnetro.zenvevel.manager.engine.GlideEngine;
import com.melnetro.zenvevel.manager.engine.ImageFileCompressEngine;

/**
 * Opens the picture selector for each screen that picks media. The result comes back to the
 * screen's onActivityResult with PictureConfig.CHOOSE_REQUEST (188), read with
 * PictureSelector.obtainSelectorList; openCamera reports to its listener instead.
 */
public class PictureSelectorManager {

    private PictureSelectorManager() {
    }

    private static PictureSelectionModel gallery(PictureSelector selector, int mimeType) {
        return selector.openGallery(mimeType)
                .setImageEngine(GlideEngine.createGlideEngine())
                .setCompressEngine(new ImageFileCompressEngine());
    }

    private static PictureSelectionModel single(PictureSelector selector, int mimeType) {
        return gallery(selector, mimeType)
                .setSelectionMode(SelectModeConfig.SINGLE)
                .setMaxSelectNum(1);
    }

    /** A new avatar on the complete-profile or face-auth screen: one image. */
    public static void selectPictureComplete(Activity activity) {
        single(PictureSelector.create(activity), SelectMimeType.ofImage()).forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /** The avatar from the "me" tab: one image. */
    public static void selectPictureMeFragment(Fragment fragment) {
        single(PictureSelector.create(fragment), SelectMimeType.ofImage()).forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /** A profile picture (status 0) or, otherwise, a profile picture or video. */
    public static void selectPictureEditPerson(Activity activity, int selectStatus) {
        single(PictureSelector.create(activity), selectStatus == 0 ? SelectMimeType.ofImage() : SelectMimeType.ofAll())
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /** An ID card photo for the chatter application; width and height give the wanted shape. */
    public static void selectPictureBecomeChatter(Activity activity, int width, int height) {
        single(PictureSelector.create(activity), SelectMimeType.ofImage()).forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /** A picture, GIF included, to save as a chat emotion. */
    public static void selectPictureDealEmotion(Activity activity) {
        single(PictureSelector.create(activity), SelectMimeType.ofImage())
                .isGif(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /** Images and videos to send in a chat, up to 9. */
    public static void selectPictureChatActivity(Activity activity) {
        gallery(PictureSelector.create(activity), SelectMimeType.ofAll())
                .setSelectionMode(SelectModeConfig.MULTIPLE)
                .setMaxSelectNum(9)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /** Media for a moment, feedback or the user's album: mimeType from SelectMimeType, up to maxCount. */
    public static void selectPicturePuhlish(Activity activity, int mimeType, int maxCount) {
        gallery(PictureSelector.create(activity), mimeType)
                .setSelectionMode(maxCount > 1 ? SelectModeConfig.MULTIPLE : SelectModeConfig.SINGLE)
                .setMaxSelectNum(Math.max(1, maxCount))
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /** Images for a report, up to maxCount. */
    public static void selectPictureReport(Activity activity, int maxCount) {
        gallery(PictureSelector.create(activity), SelectMimeType.ofImage())
                .setSelectionMode(maxCount > 1 ? SelectModeConfig.MULTIPLE : SelectModeConfig.SINGLE)
                .setMaxSelectNum(Math.max(1, maxCount))
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /** Takes a photo; the capture comes back to listener. */
    public static void openCamera(Activity activity, OnResultCallbackListener<LocalMedia> listener) {
        PictureSelector.create(activity)
                .openCamera(SelectMimeType.ofImage())
                .setCompressEngine(new ImageFileCompressEngine())
                .forResultActivity(listener);
    }

    /**
     * From Android Q on, a picked item's path is a content:// URI; when the selector also found
     * its file, the path becomes that file so it can be read and uploaded directly.
     */
    public static void setLocalMediaForAndroidQ(LocalMedia media) {
        if (media == null || !SdkVersionUtils.isQ()) {
            return;
        }
        String path = media.getPath();
        String realPath = media.getRealPath();
        if (!TextUtils.isEmpty(path) && path.startsWith("content://") && !TextUtils.isEmpty(realPath)) {
            media.setPath(realPath);
        }
    }
}
