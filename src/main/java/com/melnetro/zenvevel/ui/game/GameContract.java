package com.melnetro.zenvevel.ui.game;

public interface GameContract {
}
