// Stand-in for MVPArms (com.jess.arms): an error answer from the server (its code and message).
package com.jess.arms.exception;

public class ServerException extends RuntimeException {
    private final int code;

    public ServerException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
