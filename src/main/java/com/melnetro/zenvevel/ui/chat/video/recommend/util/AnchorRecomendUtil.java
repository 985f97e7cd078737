package com.melnetro.zenvevel.ui.chat.video.recommend.util;

public class AnchorRecomendUtil {
}
