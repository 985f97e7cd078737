package com.melnetro.zenvevel.dialog;

public class FlowCardDialog {
}
