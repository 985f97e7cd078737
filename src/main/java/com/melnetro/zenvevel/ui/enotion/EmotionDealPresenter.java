package com.melnetro.zenvevel.ui.enotion;

public class EmotionDealPresenter {
}
