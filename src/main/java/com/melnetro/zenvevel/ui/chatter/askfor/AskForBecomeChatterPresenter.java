package com.melnetro.zenvevel.ui.chatter.askfor;

public class AskForBecomeChatterPresenter {
}
