package com.melnetro.zenvevel.ui.mine.information;

public interface PersonalInformationContract {
}
