/*
 * Stand-in for the Tencent COS 5.x SDK (com.tencent.cos.xml / com.tencent.qcloud.core), which no
 * registry serves: the members the app calls. Told each state a transfer goes through.
 */
package com.tencent.cos.xml.transfer;

public interface TransferStateListener {
    void onStateChanged(TransferState state);
}
