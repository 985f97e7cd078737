package com.melnetro.zenvevel.ui.main.home;

public class HomeContentViewPagerAdapter {
}
