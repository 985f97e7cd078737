package com.melnetro.zenvevel.ui.mine.userinfo;

public interface UserInfoContract {
}
