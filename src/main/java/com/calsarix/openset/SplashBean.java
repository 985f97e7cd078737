package com.calsarix.openset;

public class SplashBean {
}
