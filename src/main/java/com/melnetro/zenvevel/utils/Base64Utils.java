package com.melnetro.zenvevel.utils;

public class Base64Utils {
}
