package com.melnetro.zenvevel.widget.tablayout;

public class ZenveVelTabLayout {
}
