package com.melnetro.zenvevel.ui.image.scan;

import com.melnetro.zenvevel.ui.image.unlock.UnlockImageContract;
import com.melnetro.zenvevel.ui.mine.photo.MyPhotoContract;

/**
 * The media viewer: more of the album, and unlocking private photos.
 */
public interface ImageScanContract {

    interface ImageScanView extends UnlockImageContract.UnlockImageView, MyPhotoContract.MyPhotoView {
    }

    interface IImageScan extends UnlockImageContract.IUnlockImage, MyPhotoContract.IMyPhoto {
    }
}
