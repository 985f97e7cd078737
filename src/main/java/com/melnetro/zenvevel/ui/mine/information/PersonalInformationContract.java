package com.melnetro.zenvevel.ui.mine.information;

import com.melnetro.zenvevel.ui.mine.information.edit.EditPersonalInformationContract;

/** The profile fields page (signature, interests) of one's own profile, saved through the edit-profile presenter. */
public interface PersonalInformationContract {

    interface PersonalInformationView extends EditPersonalInformationContract.EditPersonalInformationView {
    }

    interface IPersonalInformation extends EditPersonalInformationContract.IEditPersonalInformation {
    }
}
