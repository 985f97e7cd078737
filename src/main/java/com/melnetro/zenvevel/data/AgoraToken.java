package com.melnetro.zenvevel.data;

public class AgoraToken {
}
