package com.melnetro.zenvevel.ui.match;

public interface MatchContract {
}
