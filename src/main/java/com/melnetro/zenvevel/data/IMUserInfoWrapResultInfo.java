/*
 * Wraps a single IMUserInfo in the field userIm, null until set.
 */
package com.melnetro.zenvevel.data;

public class IMUserInfoWrapResultInfo {

    public IMUserInfo userIm;
}
