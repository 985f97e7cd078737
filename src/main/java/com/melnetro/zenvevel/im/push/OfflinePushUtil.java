package com.melnetro.zenvevel.im.push;

public class OfflinePushUtil {
}
