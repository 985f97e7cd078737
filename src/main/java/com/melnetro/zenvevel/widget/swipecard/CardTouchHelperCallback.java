package com.melnetro.zenvevel.widget.swipecard;

public class CardTouchHelperCallback<T> {
}
