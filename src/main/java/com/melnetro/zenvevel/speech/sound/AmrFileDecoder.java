package com.melnetro.zenvevel.speech.sound;

public class AmrFileDecoder {
}
