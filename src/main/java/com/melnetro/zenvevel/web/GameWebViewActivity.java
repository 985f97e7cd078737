package com.melnetro.zenvevel.web;

public class GameWebViewActivity {
}
