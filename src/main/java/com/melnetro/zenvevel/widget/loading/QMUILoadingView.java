package com.melnetro.zenvevel.widget.loading;

public class QMUILoadingView {
}
