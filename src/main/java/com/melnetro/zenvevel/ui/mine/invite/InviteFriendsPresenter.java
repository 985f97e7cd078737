package com.melnetro.zenvevel.ui.mine.invite;

public class InviteFriendsPresenter {
}
