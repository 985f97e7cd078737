package com.melnetro.zenvevel.share;

public class ShareContract {
}
