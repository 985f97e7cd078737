package com.melnetro.zenvevel.utils;

public interface TabSelectedChangeTextSizeStyleListener {
}
