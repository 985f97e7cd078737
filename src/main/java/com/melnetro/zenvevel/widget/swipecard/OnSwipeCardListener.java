package com.melnetro.zenvevel.widget.swipecard;

public interface OnSwipeCardListener<T> {
}
