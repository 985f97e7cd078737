package com.melnetro.zenvevel.ui.chatter.askfor;

public interface AskForBecomeChatterContract {
}
