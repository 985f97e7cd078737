package com.melnetro.zenvevel.qrcode;

public class ScanQRCodeActivity {
}
