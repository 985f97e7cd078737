package com.melnetro.zenvevel.ui.chat.image;

public class ChatEmotionImageAdapter {
}
