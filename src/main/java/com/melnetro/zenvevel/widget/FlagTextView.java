package com.melnetro.zenvevel.widget;

public class FlagTextView {
}
