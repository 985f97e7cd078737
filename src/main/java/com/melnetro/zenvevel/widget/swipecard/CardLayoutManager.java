package com.melnetro.zenvevel.widget.swipecard;

public class CardLayoutManager<T> {
}
