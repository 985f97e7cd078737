package com.calsarix.openset;

public interface BaseADBean {
}
