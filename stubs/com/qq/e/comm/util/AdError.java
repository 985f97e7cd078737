// Stand-in for Tencent GDT ads (com.qq.e), which no registry serves: the members the app calls,
// with no ad network behind them. Every load ends in the SDK's own onNoAD callback (no fill), so
// the app's fallbacks run.
package com.qq.e.comm.util;

public class AdError {

    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
