package com.melnetro.zenvevel.widget.voice;

public class VoiceMessagePlayer {
}
