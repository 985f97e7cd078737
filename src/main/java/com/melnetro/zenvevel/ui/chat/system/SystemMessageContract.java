package com.melnetro.zenvevel.ui.chat.system;

public class SystemMessageContract {
}
