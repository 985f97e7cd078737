package com.melnetro.zenvevel.web;

public class LandscapeGameActivity {
}
