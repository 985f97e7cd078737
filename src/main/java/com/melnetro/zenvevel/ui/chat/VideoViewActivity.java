package com.melnetro.zenvevel.ui.chat;

public class VideoViewActivity {
}
