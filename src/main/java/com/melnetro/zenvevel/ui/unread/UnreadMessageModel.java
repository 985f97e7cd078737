package com.melnetro.zenvevel.ui.unread;

public class UnreadMessageModel {
}
