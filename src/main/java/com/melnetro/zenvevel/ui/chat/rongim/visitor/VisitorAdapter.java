package com.melnetro.zenvevel.ui.chat.rongim.visitor;

public class VisitorAdapter {
}
