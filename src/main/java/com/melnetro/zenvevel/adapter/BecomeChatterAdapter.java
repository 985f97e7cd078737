package com.melnetro.zenvevel.adapter;

public class BecomeChatterAdapter {
}
