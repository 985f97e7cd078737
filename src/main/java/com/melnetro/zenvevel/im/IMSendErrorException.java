package com.melnetro.zenvevel.im;

public class IMSendErrorException {
}
