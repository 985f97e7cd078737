package com.melnetro.zenvevel.ui.unread;

public class UnreadMessagePresenter {
}
