package com.melnetro.zenvevel.ui.chat.rongim.friend;

public class MyFriendsRequestChatAdapter {
}
