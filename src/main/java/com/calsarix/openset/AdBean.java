package com.calsarix.openset;

public class AdBean {
}
