package com.melnetro.zenvevel.ui.chat.rongim.sayhi;

public class SayHiAdapter {
}
