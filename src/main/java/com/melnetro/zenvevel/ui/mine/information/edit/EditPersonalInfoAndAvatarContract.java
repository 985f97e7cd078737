package com.melnetro.zenvevel.ui.mine.information.edit;

public interface EditPersonalInfoAndAvatarContract {
}
