package com.melnetro.zenvevel.ui.mine.auth;

public interface FaceAuthContract {
}
