package com.melnetro.zenvevel.data;

public class WifiData {
}
