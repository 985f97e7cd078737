package com.melnetro.zenvevel.widget.swipecard;

public class CardSetting<T> {
}
