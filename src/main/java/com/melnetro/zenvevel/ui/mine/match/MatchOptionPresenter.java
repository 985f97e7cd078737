package com.melnetro.zenvevel.ui.mine.match;

public class MatchOptionPresenter {
}
