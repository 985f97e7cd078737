package com.melnetro.zenvevel.widget.swipecard.utils;

public class ReItemTouchHelper {
}
