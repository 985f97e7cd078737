package com.melnetro.zenvevel.utils.internal;

public class InternalUtils {
}
