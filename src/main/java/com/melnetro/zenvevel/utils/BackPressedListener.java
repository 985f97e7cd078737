package com.melnetro.zenvevel.utils;

/** A page that wants the back key first: returns true when it consumed it. */
public interface BackPressedListener {
    boolean isChildRequestBackPressed();
}
