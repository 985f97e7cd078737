package com.melnetro.zenvevel.ui.chat.video.video3;

public class VideoCallActivity4 {
}
