package com.melnetro.zenvevel.ui.mine.information;

public class PersonalInformationPresenter {
}
