package com.melnetro.zenvevel.ui.chat.option;

public class ChatOptionContract {
}
