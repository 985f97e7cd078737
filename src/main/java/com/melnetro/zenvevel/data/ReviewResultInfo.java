/*
 * Holds an int status and a BannedInfo, both unset by default.
 */
package com.melnetro.zenvevel.data;

public class ReviewResultInfo {

    public int status;
    public BannedInfo banned;
}
