package com.melnetro.zenvevel.widget.luckpan;

public class ActivityFloatDragView {
}
