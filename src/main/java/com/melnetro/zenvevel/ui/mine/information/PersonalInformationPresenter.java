/*
 * Hands profile saving to a child EditPersonalInformationPresenter built with the same lifecycle
 * owner, so this presenter does no request work of its own.
 */
package com.melnetro.zenvevel.ui.mine.information;

import androidx.lifecycle.LifecycleOwner;

import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.mvp.WrapMvpBasePresenter;
import com.melnetro.zenvevel.ui.mine.information.edit.EditPersonalInformationPresenter;

/** Saves the profile through EditPersonalInformationPresenter (a child sharing the view). */
public class PersonalInformationPresenter extends WrapMvpBasePresenter<PersonalInformationContract.PersonalInformationView> implements PersonalInformationContract.IPersonalInformation {
    private final EditPersonalInformationPresenter mEditPresenter;

    public PersonalInformationPresenter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
        mEditPresenter = new EditPersonalInformationPresenter(lifecycleOwner);
        // The child is registered with the base presenter through addRequestPresenter, alongside
        // this presenter.
        addRequestPresenter(mEditPresenter);
    }

    @Override
    public void updateUserInfo(UserInfo data) {
        // Only the save call is forwarded here; its results reach the view through the child
        // presenter.
        mEditPresenter.updateUserInfo(data);
    }
}
