package com.melnetro.zenvevel.ui.chatter.askfor;

import com.melnetro.zenvevel.data.RechargeSortInfo;
import com.melnetro.zenvevel.mvp.IBaseView;

import java.util.List;

/** Applying to become a chatter: upload the two id photos, file the application, see the fee. */
public interface AskForBecomeChatterContract {

    interface AskForBecomeChatterView extends IBaseView {
        void uploadPictureSuccess(int uploadType, String localPath, String uploadUrl);

        /** status 2: the application waits for the fee. */
        void insertAnchorIdentSuccess(int status);

        void fillRechargeSort(List<RechargeSortInfo> datas);
    }

    interface IAskForBecomeChatter {
        void queryPayPrice();

        void insertAnchorIdent(String path, String systemPhotoPath);

        void uploadImage(int uploadType, String localPath);
    }
}
