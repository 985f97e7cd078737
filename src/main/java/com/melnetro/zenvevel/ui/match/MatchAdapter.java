package com.melnetro.zenvevel.ui.match;

public class MatchAdapter {
}
