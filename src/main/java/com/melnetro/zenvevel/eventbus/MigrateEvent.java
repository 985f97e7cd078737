package com.melnetro.zenvevel.eventbus;

/** A step of the chat-record migration: status (1 connected, 2 progress, 3 done, 4 failed, ...), with bytes done of total. */
public class MigrateEvent {
    private final int status;
    private final int type;
    private long currentSize;
    private long totalSize;

    public MigrateEvent(int status, int type) {
        this.status = status;
        this.type = type;
    }

    public MigrateEvent(int status, int type, long currentSize, long totalSize) {
        this(status, type);
        this.currentSize = currentSize;
        this.totalSize = totalSize;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    /** Bytes received so far. */
    public long getProgress() {
        return currentSize;
    }

    /** Bytes of the whole file. */
    public long getProgressSize() {
        return totalSize;
    }
}
