package com.melnetro.zenvevel.widget.floatlayout;

public class QMUIFloatLayout {
}
