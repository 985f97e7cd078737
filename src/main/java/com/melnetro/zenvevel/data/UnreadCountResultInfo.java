package com.melnetro.zenvevel.data;

/** Number of unread items of one kind (e.g. new likes). */
public class UnreadCountResultInfo {
    public int number;
}
