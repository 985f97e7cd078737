package com.melnetro.zenvevel.adapter;

public class HomeIndicatorAdapter {
}
