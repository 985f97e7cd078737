package com.melnetro.zenvevel.manager;

public class AudioModeManger {
}
