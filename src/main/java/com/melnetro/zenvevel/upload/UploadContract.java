package com.melnetro.zenvevel.upload;

import com.melnetro.zenvevel.mvp.IBaseView;
import java.util.List;

/**
 * Uploading one image to the file store.
 */
public interface UploadContract {

    interface UploadView extends IBaseView {

        void uploadSuccess(List<String> urls);

        void uploadFail();
    }

    interface IUpload {

        void uploadImage(String path);

        void uploadImage(String path, String imagePath);

        void uploadVideo(String pathVideo, String pathThumb);
    }
}
