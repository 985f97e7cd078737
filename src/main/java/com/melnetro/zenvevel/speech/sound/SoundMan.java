package com.melnetro.zenvevel.speech.sound;

public class SoundMan {
}
