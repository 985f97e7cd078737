package com.melnetro.zenvevel.ui.main.me;

public class MeOptionsItemModel_ {
}
