package com.melnetro.zenvevel.ui.fans;

public class FansListContract {
}
