package com.melnetro.zenvevel.ui.mine;

public interface PersonalInfoContract {
}
