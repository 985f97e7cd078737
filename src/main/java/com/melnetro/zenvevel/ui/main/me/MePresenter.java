package com.melnetro.zenvevel.ui.main.me;

public class MePresenter {
}
