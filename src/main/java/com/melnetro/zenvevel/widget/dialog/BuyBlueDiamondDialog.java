package com.melnetro.zenvevel.widget.dialog;

public class BuyBlueDiamondDialog {
}
