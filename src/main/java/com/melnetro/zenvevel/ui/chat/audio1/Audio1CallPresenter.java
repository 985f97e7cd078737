package com.melnetro.zenvevel.ui.chat.audio1;

public class Audio1CallPresenter {
}
