/*
 * The flags-and-interests view type extends the edit-profile view, so the child
 * EditPersonalInformationPresenter can report its save results straight to this screen; this
 * presenter adds no request of its own.
 */
package com.melnetro.zenvevel.ui.mine.information.flag;

import androidx.lifecycle.LifecycleOwner;

import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.mvp.WrapMvpBasePresenter;
import com.melnetro.zenvevel.ui.mine.information.edit.EditPersonalInformationPresenter;

/** Saves the profile through EditPersonalInformationPresenter (a child sharing the view). */
public class EditFlagOrInterestingPresenter extends WrapMvpBasePresenter<EditFlagOrInterestingContract.EditFlagOrInterestingView> implements EditFlagOrInterestingContract.IEditFlagOrInteresting {
    private final EditPersonalInformationPresenter mEditPresenter;

    public EditFlagOrInterestingPresenter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
        mEditPresenter = new EditPersonalInformationPresenter(lifecycleOwner);
        addRequestPresenter(mEditPresenter);
    }

    @Override
    public void updateUserInfo(UserInfo data) {
        // Pure forwarding; success and failure reach the view only through the child's callbacks.
        mEditPresenter.updateUserInfo(data);
    }
}
