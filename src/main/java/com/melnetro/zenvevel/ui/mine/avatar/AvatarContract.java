package com.melnetro.zenvevel.ui.mine.avatar;

public interface AvatarContract {
}
