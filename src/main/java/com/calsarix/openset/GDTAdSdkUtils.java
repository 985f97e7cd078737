package com.calsarix.openset;

public class GDTAdSdkUtils {
}
