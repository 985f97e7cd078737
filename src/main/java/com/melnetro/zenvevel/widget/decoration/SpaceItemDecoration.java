package com.melnetro.zenvevel.widget.decoration;

public class SpaceItemDecoration {
}
