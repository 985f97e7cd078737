package com.melnetro.zenvevel.ui.chatter;

public interface BecomeChatterContract {
}
