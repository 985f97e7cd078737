/*
 * Declares the request side and the result side of the personal-info screen as two nested
 * interfaces. Each one combines the matching sides of several other contracts and adds its own
 * methods. One example is call-order creation on one side and the order and room ids it yields on
 * the other.
 */
package com.melnetro.zenvevel.ui.mine;

import com.melnetro.zenvevel.data.FootPrintInfo;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.data.UserinfoThreeToOneWrapInfo;
import com.melnetro.zenvevel.ui.mine.avatar.AvatarContract;
import com.melnetro.zenvevel.ui.mine.photo.MyPhotoContract;
import com.melnetro.zenvevel.ui.mine.wallet.MineWalletContract;
import com.melnetro.zenvevel.ui.paydrill.PayDrillProductContract;

import java.util.List;

public interface PersonalInfo2Contract {
    /**
     * Requests the screen can make. Targets are passed by user id or as UserInfo.
     */
    interface IPersonInfo2 extends
            PersonalInfoContract.IPersonalInfo,
            MyPhotoContract.IMyPhoto,
            AvatarContract.IAvatar,
            PayDrillProductContract.IPayDrillProduct,
            MineWalletContract.IMineWallet {

        void buyFreeChat();

        void createExposurOrder();

        void addVisitorRecord(String targetId);

        void queryUserFootprintList(String targetId);

        void translate(UserInfo info);

        void revertTranslate(String revertTranslateContent);

        void createAudioCallOrder(UserInfo currentUserInfo, UserInfo otherUserInfo);

        void createVideoCallOrder(UserInfo currentUserInfo, UserInfo otherUserInfo);

        void queryUserThreeToOne(String targetId);
    }

    /**
     * Results delivered back to the screen. Many are named after the request they answer, such as
     * fillTranslate for translate.
     */
    interface PersonInfo2View extends
            PersonalInfoContract.PersonalInfoView,
            MyPhotoContract.MyPhotoView,
            PayDrillProductContract.PayDrillProductView,
            MineWalletContract.MineWalletView,
            AvatarContract.AvatarView {

        void fillBuyFreeChatResult(boolean isSuccess);

        void fillExposurOrder();

        void fillUserFootprintList(List<FootPrintInfo> footPrintInfos);

        void fillTranslate(List<String> list);

        /**
         * Reports the new order id together with the target room id for an audio call. The video
         * form below carries the same pair.
         */
        void createAudioCallOrderSuccess(String orderId, String targetRoomId);

        void createVideoCallOrderSuccess(String orderId, String targetRoomId);

        void fullUserInfoThreeToOne(UserinfoThreeToOneWrapInfo userInfoWrapInfo);

        /**
         * The failure form of the three-to-one query, carrying only an error code.
         */
        void fullUserInfoThreeToOneError(int errorCode);

        void deleteUserIntroduceSuccess();
    }
}
