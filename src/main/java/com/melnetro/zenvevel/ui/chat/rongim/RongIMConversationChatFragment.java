package com.melnetro.zenvevel.ui.chat.rongim;

public class RongIMConversationChatFragment {
}
