package com.melnetro.zenvevel.ui.chat.option.chatselect;

public class ChatTypeOptionAdapter {
}
