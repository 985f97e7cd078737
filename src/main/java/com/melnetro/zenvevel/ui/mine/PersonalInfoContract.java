package com.melnetro.zenvevel.ui.mine;

import com.melnetro.zenvevel.ui.friends.add.AddFriendContract;
import com.melnetro.zenvevel.ui.mine.userinfo.UserInfoContract;

/**
 * A profile: the user, following, lights (super likes), friends and the match state. The view
 * also takes the callbacks of the child presenters (add friend, user info, match option).
 */
public interface PersonalInfoContract {

    interface PersonalInfoView extends AddFriendContract.FriendView, UserInfoContract.UserInfoView {
        void toggleConcernState(boolean concern);

        void superLoveSuccess();

        void fillLightCount(int lightCount);

        int getLightCount();

        /** The match state was changed (like, pass) to status. */
        void editSuccess(int status);
    }

    interface IPersonalInfo {
        void queryUserInfo(String talkID, boolean needTranslate);

        void toggleConcernState(boolean concern, String talkID);

        void getLightCount();

        void superLove(String matchingTalkId);

        void saveFriends(String talkID, String friendsTalkID);

        void editState(int state, String talkID);
    }
}
