package com.melnetro.zenvevel.ui.mine.information.flag;

public class EditFlagOrInterestingPresenter {
}
