package com.melnetro.zenvevel.ui.chat.video.recommend;

public interface AnchorRecommendContract {
}
