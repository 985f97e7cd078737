package com.melnetro.zenvevel.ui.chat.dialog;

public class IntimacySheetBuilder {
}
