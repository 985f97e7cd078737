package com.melnetro.zenvevel.dialog;

public class NewPublishSheet {
}
