package com.melnetro.zenvevel.im;

public class MediaUtil {
}
