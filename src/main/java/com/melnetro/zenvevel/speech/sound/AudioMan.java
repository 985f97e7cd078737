package com.melnetro.zenvevel.speech.sound;

public class AudioMan {
}
