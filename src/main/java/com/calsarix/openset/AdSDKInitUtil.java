package com.calsarix.openset;

public class AdSDKInitUtil {
}
