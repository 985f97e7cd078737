package com.melnetro.zenvevel.dialog;

public class ExposureDialog {
}
