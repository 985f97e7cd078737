package com.melnetro.zenvevel.speech.base;

public class OnSpeechRecognitionListener {
}
