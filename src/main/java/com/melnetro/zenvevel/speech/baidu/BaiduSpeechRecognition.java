package com.melnetro.zenvevel.speech.baidu;

public class BaiduSpeechRecognition {
}
