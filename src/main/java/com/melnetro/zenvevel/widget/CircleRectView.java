package com.melnetro.zenvevel.widget;

public class CircleRectView {
}
