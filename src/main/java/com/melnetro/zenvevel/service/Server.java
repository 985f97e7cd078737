package com.melnetro.zenvevel.service;

public class Server {
}
