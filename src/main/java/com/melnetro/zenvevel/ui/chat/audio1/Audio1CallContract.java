package com.melnetro.zenvevel.ui.chat.audio1;

public interface Audio1CallContract {
}
