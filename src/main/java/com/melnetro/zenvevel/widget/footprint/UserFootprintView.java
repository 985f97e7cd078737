package com.melnetro.zenvevel.widget.footprint;

public class UserFootprintView {
}
