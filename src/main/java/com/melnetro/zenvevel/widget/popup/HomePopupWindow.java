package com.melnetro.zenvevel.widget.popup;

public class HomePopupWindow {
}
