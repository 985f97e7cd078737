/*
 * Stand-in for the Tencent COS 5.x SDK (com.tencent.cos.xml / com.tencent.qcloud.core), which no
 * registry serves: the members the app calls. Transfer settings (the defaults).
 */
package com.tencent.cos.xml.transfer;

public class TransferConfig {
    /** Files larger than this would go in slices; here every file goes whole. */
    public final long sliceSizeForUpload;

    private TransferConfig(Builder b) {
        sliceSizeForUpload = b.sliceSizeForUpload;
    }

    public static class Builder {
        private long sliceSizeForUpload = 1024 * 1024;

        public TransferConfig build() {
            return new TransferConfig(this);
        }
    }
}
