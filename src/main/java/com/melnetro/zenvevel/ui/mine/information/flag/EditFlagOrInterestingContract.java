package com.melnetro.zenvevel.ui.mine.information.flag;

import com.melnetro.zenvevel.ui.mine.information.edit.EditPersonalInformationContract;

/** Choosing one's interests and flags; the choice is saved with the profile. */
public interface EditFlagOrInterestingContract {

    interface EditFlagOrInterestingView extends EditPersonalInformationContract.EditPersonalInformationView {
    }

    interface IEditFlagOrInteresting extends EditPersonalInformationContract.IEditPersonalInformation {
    }
}
